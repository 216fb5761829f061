/*
 * Supplies one lazily created, process-wide manager whose database is the writable progress
 * database from ProgressDbHelper, opened with the application context.
 */
package app.download2;

import com.obdera.businesscommon.DLBaseApplication;

import lib.base.common.core.db.DatabaseManagerBase;

/**
 * 数据库管理
 */
public class DownloadDbManager extends DatabaseManagerBase {
	/**
	 * volatile lets the double-checked creation in getInstance hand a fully built instance to
	 * other threads.
	 */
	private static volatile DownloadDbManager mgr = null;

	private DownloadDbManager() {
	}

	public static DownloadDbManager getInstance() {
		if (mgr == null) {
			synchronized (DownloadDbManager.class) {
				if (mgr == null) {
					mgr = new DownloadDbManager();
				}
			}
		}
		return mgr;
	}

	@Override
	public void openDatabase() {
		this.database = ProgressDbHelper.getInstance(DLBaseApplication.appContext).getWritableDatabase();
	}

}
