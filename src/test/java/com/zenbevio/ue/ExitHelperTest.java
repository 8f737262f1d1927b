/*
 * Checks that ExitHelper.exitApp defers the exit: System.exit is not called before the main looper
 * runs, and when it runs, the status is 0.
 */
package com.zenbevio.ue;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.security.Permission;

@RunWith(RobolectricTestRunner.class)
public class ExitHelperTest {
    @Test
    public void exitAppExitsWithStatusZeroOnceTheMainLooperRuns() {
        final int[] status = {-1};
        SecurityManager previous = System.getSecurityManager();
        // This SecurityManager's checkExit records the code and throws, which keeps System.exit
        // from ending the JVM. checkPermission is left empty so that installing the manager and
        // all other checks pass.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit " + code);
            }
        });
        try {
            ExitHelper.exitApp(RuntimeEnvironment.getApplication());
            assertEquals(-1, status[0]);
            shadowOf(Looper.getMainLooper()).idle();
        } catch (SecurityException expected) {
        } finally {
            System.setSecurityManager(previous);
        }
        assertEquals(0, status[0]);
    }
}
