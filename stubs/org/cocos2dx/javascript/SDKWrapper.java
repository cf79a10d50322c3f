// Stand-in for the Cocos2d-x project template's SDKWrapper. This app registers no SDK service
// with it, so it forwards to none; each call is logged under this tag.
package org.cocos2dx.javascript;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.Log;

/**
 * An eager singleton; init and setGLSurfaceView ignore their arguments here, whereas the Cocos2d-x
 * template's wrapper keeps the context and view for the SDK classes it loads.
 */
public class SDKWrapper {
    public static final String TAG = "SDKWrapper";
    private static final SDKWrapper instance = new SDKWrapper();

    public static SDKWrapper getInstance() {
        return instance;
    }

    public void init(Context context) { Log.d(TAG, "init"); }
    public void setGLSurfaceView(GLSurfaceView view, Context context) { Log.d(TAG, "setGLSurfaceView"); }
    public void onResume() { Log.d(TAG, "onResume"); }
    public void onPause() { Log.d(TAG, "onPause"); }
    public void onDestroy() { Log.d(TAG, "onDestroy"); }
    public void onActivityResult(int requestCode, int resultCode, Intent data) { Log.d(TAG, "onActivityResult"); }
    public void onNewIntent(Intent intent) { Log.d(TAG, "onNewIntent"); }
    public void onRestart() { Log.d(TAG, "onRestart"); }
    public void onStop() { Log.d(TAG, "onStop"); }
    public void onBackPressed() { Log.d(TAG, "onBackPressed"); }
    public void onConfigurationChanged(Configuration newConfig) { Log.d(TAG, "onConfigurationChanged"); }
    public void onRestoreInstanceState(Bundle savedInstanceState) { Log.d(TAG, "onRestoreInstanceState"); }
    public void onSaveInstanceState(Bundle outState) { Log.d(TAG, "onSaveInstanceState"); }
    public void onStart() { Log.d(TAG, "onStart"); }
}
