/*
 * Adapter registered with MotionExceptionManager in the MotionRegisterManager constructor; it
 * forwards each list of destroyed process names to MotionRegisterManager.processDestroyApp for the
 * manager it was built with.
 */
package com.huawei.motionservice.motionregister;

import java.util.ArrayList;

import exception.AppsDestroyedListener;

final class AppDestroyCallback implements AppsDestroyedListener
{
    final MotionRegisterManager manager;

    AppDestroyCallback(MotionRegisterManager motionRegisterManager)
    {
        manager = motionRegisterManager;
    }

    @Override
    public final void onAppsDestroyed(ArrayList appDestroyList)
    {
        // A null list is dropped here, because processDestroyApp reads the list's size without
        // checking it for null.
        if (appDestroyList != null)
        {
            MotionRegisterManager.processDestroyApp(manager, appDestroyList);
        }
    }
}
