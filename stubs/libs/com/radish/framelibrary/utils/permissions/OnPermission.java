// Replacement for the radish framelibrary's OnPermission (library not served by any registry),
// written from its callers in this app.
package com.radish.framelibrary.utils.permissions;

import java.util.List;

/** Outcome of Permissions.request: granted ones (isAll when none was refused) and refused ones. */
public interface OnPermission {

    void hasPermission(List<String> granted, boolean isAll);

    /** quick: every refused permission is refused for good, so only the settings page can grant it. */
    void noPermission(List<String> denied, boolean quick);
}
