package app.ondemand
