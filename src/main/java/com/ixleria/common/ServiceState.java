package com.ixleria.common;

import java.util.HashMap;

/**
 * The state a service reports in its status, by its numeric code.
 */
public enum ServiceState {
    Unknown(0), Up(1), Down(2);

    private int value;
    /**
     * Filled once by the static block and only read afterwards. Two constants with the same code
     * would leave only the later one.
     */
    private static HashMap<Integer, ServiceState> reverseLookUpMap = new HashMap<Integer, ServiceState>();
    static {
        for (ServiceState state : ServiceState.values()) {
            reverseLookUpMap.put(state.getValue(), state);
        }
    }

    ServiceState(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Returns null for any code not listed above.
     */
    public static ServiceState getServiceState(int val) {
        return reverseLookUpMap.get(val);
    }
}
