/*
 * Only creates three empty lists in a static block and keeps no reference to them.
 */
package app.service.launch;

import java.util.ArrayList;

public class ServiceTypeLists {

    static {
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
    }
}
