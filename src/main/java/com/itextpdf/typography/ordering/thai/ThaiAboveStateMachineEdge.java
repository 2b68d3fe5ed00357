package com.itextpdf.typography.ordering.thai;

/**
 * An edge of the Thai above-mark state machine: the PUA action to take and the state to go to.
 */
class ThaiAboveStateMachineEdge {
    private final int action;
    private final int nextState;

    /**
     * Both values are fixed at construction, so one edge object can serve several table cells.
     */
    ThaiAboveStateMachineEdge(int action, int nextState) {
        this.action = action;
        this.nextState = nextState;
    }

    int getAction() {
        return action;
    }

    int getNextState() {
        return nextState;
    }
}
