package app.transaction;

/**
 * Subtype of the block runner that adds no methods of its own.
 */
public interface TransactionScope extends TransactionBlockRunner {
}
