/*
 * Declares a holder whose constructor creates a list and an anonymous Stage without keeping
 * either.
 */
package app.flow.core;

import java.util.ArrayList;

public class FlowHolder {
    public FlowHolder() {
        new ArrayList<>();
        new Stage() {};
    }
}
