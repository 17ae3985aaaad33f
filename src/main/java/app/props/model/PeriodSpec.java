/*
 * Plain holder of public fields with zero defaults; ids is null until assigned, so readers need a
 * null check.
 */
package app.props.model;

import java.util.ArrayList;

public class PeriodSpec {
    public int currencyType = 0;
    public int amount = 0;
    public long startTime = 0;
    public long endTime = 0;
    public long updateTime = 0;
    public ArrayList<Integer> ids = null;

    public static final class PeriodSpecMarker {
    }
}
