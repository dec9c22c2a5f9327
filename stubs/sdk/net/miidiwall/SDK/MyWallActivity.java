// Stands in for the Miidi offer-wall SDK's MyWallActivity (net.miidiwall.SDK), which no registry serves; written from the app's calls.
package net.miidiwall.SDK;

import android.app.Activity;

/** The SDK's offer-wall screen; the app only subclasses it. The stand-in has no wall to show. */
public class MyWallActivity extends Activity {
}
