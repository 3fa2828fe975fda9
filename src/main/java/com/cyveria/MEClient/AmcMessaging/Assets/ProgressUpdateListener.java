package com.cyveria.MEClient.AmcMessaging.Assets;

public interface ProgressUpdateListener {
	public void updateProgress(long bytesSent);
}
