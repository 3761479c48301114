package app.ui

/**
 * Where the network speed test of the playback settings is ([runSpeedTest]): idle, measuring the
 * latency, then the download, and done or failed.
 */
enum class SpeedTestPhase { Idle, TestingLatency, TestingDownload, Done, Error }
