// Stand-in for EasyPermissions (pub.devrel:easypermissions, old 0.x API with the
// 6-argument requestPermissions and checkDeniedPermissionsNeverAskAgain). Hosts are an Activity
// or a support-library Fragment; the checks and requests go through the Android permission APIs.
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EasyPermissions {

	public interface PermissionCallbacks {
		void onPermissionsGranted(int requestCode, List<String> perms);

		void onPermissionsDenied(int requestCode, List<String> perms);
	}

	public static boolean hasPermissions(Context context, String... perms) {
		// Runtime permissions exist from API 23 on; older systems grant at install time.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			return true;
		}
		for (String perm : perms) {
			if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Asks for the permissions. When the system says a rationale should be shown (the user denied
	 * before), a dialog with the rationale comes first; its negative button reports the
	 * permissions as denied.
	 */
	public static void requestPermissions(final Object host, String rationale, int positiveButton, int negativeButton,
			final int requestCode, final String... perms) {
		checkHost(host);
		boolean showRationale = false;
		for (String perm : perms) {
			showRationale = showRationale || shouldShowRationale(host, perm);
		}
		if (showRationale) {
			new AlertDialog.Builder(getActivity(host))
					.setMessage(rationale)
					.setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							executeRequest(host, requestCode, perms);
						}
					})
					.setNegativeButton(negativeButton, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							((PermissionCallbacks) host).onPermissionsDenied(requestCode, Arrays.asList(perms));
						}
					})
					.create()
					.show();
		} else {
			executeRequest(host, requestCode, perms);
		}
	}

	/**
	 * Sorts the result into granted and denied lists for the host's callbacks. When everything
	 * asked for was granted, the host's @AfterPermissionGranted methods for this request code run.
	 */
	public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Object host) {
		checkHost(host);
		List<String> granted = new ArrayList<>();
		List<String> denied = new ArrayList<>();
		for (int i = 0; i < permissions.length; i++) {
			if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
				granted.add(permissions[i]);
			} else {
				denied.add(permissions[i]);
			}
		}
		PermissionCallbacks callbacks = (PermissionCallbacks) host;
		if (!granted.isEmpty()) {
			callbacks.onPermissionsGranted(requestCode, granted);
		}
		if (!denied.isEmpty()) {
			callbacks.onPermissionsDenied(requestCode, denied);
		}
		if (!granted.isEmpty() && denied.isEmpty()) {
			runAnnotatedMethods(host, requestCode);
		}
	}

	public static boolean checkDeniedPermissionsNeverAskAgain(Object host, String rationale, int positiveButton,
			int negativeButton, List<String> deniedPerms) {
		return checkDeniedPermissionsNeverAskAgain(host, rationale, positiveButton, negativeButton, null, deniedPerms);
	}

	/**
	 * If a denied permission may no longer be asked for (denied with "never ask again"), shows a
	 * dialog whose positive button opens this app's settings page. Returns whether it was shown.
	 */
	public static boolean checkDeniedPermissionsNeverAskAgain(Object host, String rationale, int positiveButton,
			int negativeButton, DialogInterface.OnClickListener negativeListener, List<String> deniedPerms) {
		for (String perm : deniedPerms) {
			if (!shouldShowRationale(host, perm)) {
				final Activity activity = getActivity(host);
				if (activity == null) {
					return true;
				}
				new AlertDialog.Builder(activity)
						.setMessage(rationale)
						.setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
								intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
								activity.startActivity(intent);
							}
						})
						.setNegativeButton(negativeButton, negativeListener)
						.create()
						.show();
				return true;
			}
		}
		return false;
	}

	private static void checkHost(Object host) {
		if (!(host instanceof PermissionCallbacks)) {
			throw new IllegalArgumentException("Host must implement PermissionCallbacks.");
		}
		if (!(host instanceof Activity) && !(host instanceof Fragment)) {
			throw new IllegalArgumentException("Host must be an Activity or a Fragment.");
		}
	}

	private static Activity getActivity(Object host) {
		if (host instanceof Activity) {
			return (Activity) host;
		}
		if (host instanceof Fragment) {
			return ((Fragment) host).getActivity();
		}
		return null;
	}

	private static boolean shouldShowRationale(Object host, String perm) {
		if (host instanceof Activity) {
			return ActivityCompat.shouldShowRequestPermissionRationale((Activity) host, perm);
		}
		if (host instanceof Fragment) {
			return ((Fragment) host).shouldShowRequestPermissionRationale(perm);
		}
		return false;
	}

	private static void executeRequest(Object host, int requestCode, String... perms) {
		if (host instanceof Activity) {
			ActivityCompat.requestPermissions((Activity) host, perms, requestCode);
		} else if (host instanceof Fragment) {
			((Fragment) host).requestPermissions(perms, requestCode);
		}
	}

	private static void runAnnotatedMethods(Object host, int requestCode) {
		for (Method method : host.getClass().getDeclaredMethods()) {
			AfterPermissionGranted annotation = method.getAnnotation(AfterPermissionGranted.class);
			// Only methods without parameters can be called back; others are left alone.
			if (annotation == null || annotation.value() != requestCode || method.getParameterTypes().length != 0) {
				continue;
			}
			try {
				method.setAccessible(true);
				method.invoke(host);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
	}
}
