package com.ss.android.socialbase.downloader.downloader;

/** Stand-in for the downloader core's chunk tuning hook (held by a task config). */
public interface IChunkAdjustCalculator {
}
