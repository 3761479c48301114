package com.sysalin.tv.data.remote.dto

/** One sign-in diagnostic report waiting to be sent ([app.playback2.AuthDiagnosticRepository]); no field is read. */
class AuthDiagnosticReportRequestDto
