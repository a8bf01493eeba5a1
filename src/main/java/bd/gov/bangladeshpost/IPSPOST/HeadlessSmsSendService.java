/*
 * Service whose onBind returns null, so no client can bind to it.
 */
package bd.gov.bangladeshpost.IPSPOST;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

public class HeadlessSmsSendService extends Service {
    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;

    }
}
