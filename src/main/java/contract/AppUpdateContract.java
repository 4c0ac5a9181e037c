/*
 * Starts the app update that the given UpdateInfo describes.
 */
package contract;

import com.telvebex.core.domain.UpdateInfo;

import app.presenter.Destroyable;

public interface AppUpdateContract extends Destroyable {
    void updateApp(UpdateInfo updateInfo);
}
