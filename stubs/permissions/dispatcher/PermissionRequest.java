/*
 * Stand-in for PermissionsDispatcher's PermissionRequest (not served by Maven Central): what a
 * rationale screen calls to go on with the permission request.
 */
package permissions.dispatcher;

public interface PermissionRequest {

    void proceed();

    void cancel();
}
