/*
 * Shared base for the Robolectric tests. One stub server is started when the class loads, and its
 * base URL is published as a system property before any test runs. Each test then starts with no
 * signed-in user and no database helper. waitFor pumps the main looper in 50 ms steps until a
 * condition holds, and waitForTasks uses it to drain the AsyncTask pool.
 */
package com.velnenor;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import com.velnenor.server.StubServer;

import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;

import unnamed.AppConfig;
import unnamed.CommonUtils;

/**
 * 测试和启动器的共同部分：在本机启动替身服务器，让 AppConfig 指向它；空转主线程等待后台任务。
 */
public abstract class AppTest {

	protected static final StubServer server = StubServer.start();

	static {
		System.setProperty("velnenor.baseUrl", server.baseUrl());
	}

	@Before
	public void resetState() {
		server.reset();
		AppConfig.currentUser = null;
		// 数据库助手是静态的：每个测试用新的数据库，不带上别的测试存下的用户、分类和闹钟
		CommonUtils.dbHelper = null;
	}

	/** 本测试的后台任务做完再结束，免得它们落进下一个测试 */
	@After
	public void finishTasks() {
		waitForTasks();
	}

	/** 等后台任务（AsyncTask）做完，并在主线程上交回结果 */
	public static void waitForTasks() {
		ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		waitFor(() -> tasks.getActiveCount() == 0 && tasks.getQueue().isEmpty());
		// Idle once more after the pool is empty, because a task that finished between two checks
		// can still have its result queued on the main looper.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** 空转主线程，直到条件成立；15 秒后失败 */
	public static void waitFor(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
