// Stand-in for the chidori engine's GLES2Activity, which is not had here: an Activity that holds
// the SurfaceView the subclass hands it, and renders nothing.
package pa.chidori.graphics;

import android.app.Activity;
import android.view.SurfaceView;

public class GLES2Activity extends Activity {
	protected SurfaceView view3d;
}
