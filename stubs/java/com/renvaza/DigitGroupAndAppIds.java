/*
 * Stand-in for part of the long-connection SDK (com.renvaza, hydra; a link to the platform servers, which can't be had): a group range and the app ids whose
 * broadcasts to it are subscribed.
 */
package com.renvaza;

import java.util.List;

public class DigitGroupAndAppIds {
    public final DigitGroup digitGroup;
    public final List<Integer> appIds;

    public DigitGroupAndAppIds(DigitGroup digitGroup, List<Integer> appIds) {
        this.digitGroup = digitGroup;
        this.appIds = appIds;
    }
}
