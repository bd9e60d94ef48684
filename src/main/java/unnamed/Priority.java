/*
 * Four priority levels, declared from most urgent to least.
 */
package unnamed;

/**
 * 优先级
 */

public enum Priority {
    IMMEDIATE,
    HIGH,
    NORMAL,
    LOW
}
