// Stand-in for the runtime-permission helper library's callback (XXPermissions'
// OnPermissionCallback; not served by any registry here).
package permission;

import java.util.List;

public interface PermissionCallback {

    /** Some or all of the asked permissions are granted; {@code all} when every one is. */
    void onGranted(List<String> permissions, boolean all);

    /** Some are refused; {@code never} when one of them may not be asked again. */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
