/*
 * Turns a package name into a reversed two-label domain, which BootFetcher uses as its default
 * company.
 */
package app.util;

import android.content.Context;

import java.util.regex.Pattern;

public class PackageDomains {

      private static String dotPattern = Pattern.quote(".");

      public static String getPackageDomain(Context context) {

              return toDomain(context.getPackageName());

      }

      /**
       * A leading test. is dropped first, then the first two labels are swapped, so org.sample.app
       * becomes sample.org. A name with fewer than three labels, such as org.sample, gives null.
       */
      public static String toDomain(String packageName) {
              // SKIP TEST PACKAGE NAME PREFIX
              if (packageName.startsWith("test."))
                      packageName = packageName.substring(5);

              String[] parts = packageName.split(dotPattern, 3);

              if (parts.length > 2)
                      return parts[1] + "." + parts[0];

              return null;

      }

}
