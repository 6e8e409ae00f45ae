/*
 * Defines the statuses an instance can hold, each tied to a fixed integer code, and keeps a static
 * map that turns a code back into its constant.
 */
package com.ixleria.core.instances;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.util.HashMap;

/*******************************************************************************
 * This enum represents the different status types a registered instance can hold
 *
 */
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum InstanceStatusIdentifier {
    Discovered(0), Managed(1), Unmanaged(2), Ignored(3), Archived(4), Unsupported(5);

    private int value = -1;
    private static HashMap<Integer, InstanceStatusIdentifier> reverseLookUpMap = new HashMap<Integer, InstanceStatusIdentifier>();
    static {
        // Runs after all constants are built, so each getValue returns its assigned code.
        for (InstanceStatusIdentifier status : InstanceStatusIdentifier.values()) {
            reverseLookUpMap.put(status.getValue(), status);
        }
    }

    InstanceStatusIdentifier(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static InstanceStatusIdentifier get(int val) {
        // Returns null for a code with no constant, such as get(7).
        return reverseLookUpMap.get(val);
    }

    public static String[] names() {
        InstanceStatusIdentifier[] states = values();
        String[] names = new String[states.length];

        for (int i = 0; i < states.length; i++) {
            // Declaration order, so names()[0] is "Discovered".
            names[i] = states[i].name();
        }

        return names;
    }
}
