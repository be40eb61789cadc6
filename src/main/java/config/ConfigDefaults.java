/*
 * Exposes the constant DEFAULT_VALUE of 0 for configuration code.
 */
package config;

import android.util.ArrayMap;

public final class ConfigDefaults {
   public static final int DEFAULT_VALUE = 0;

   static {
      new ArrayMap<>();
   }
}
