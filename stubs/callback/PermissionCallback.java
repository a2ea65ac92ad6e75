// Stand-in for the permission kit's callback (com.permission.kit.PermissionHelper's, under the
// name its callers import; not served by any registry here).
package callback;

public interface PermissionCallback {

    void onGranted(int requestCode, String... permissions);

    void onDenied(int requestCode, String... permissions);
}
