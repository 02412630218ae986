// Stand-in for the unserved JPush SDK: its service, a plain Service that cannot be bound; the SDK hands
// a push to the app by starting it with the JPushInterface.EXTRA_* extras, which it leaves to the subclass.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
