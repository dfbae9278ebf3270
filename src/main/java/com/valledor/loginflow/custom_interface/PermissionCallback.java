/*
 * Two abstract callbacks for a granted or refused permission; any implementer must supply both.
 */
package com.valledor.loginflow.custom_interface;

public interface PermissionCallback
{
    void permissionGranted();

    void permissionRefused();
}
