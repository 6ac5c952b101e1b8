/*
 * A final MemoryBlock subtype whose constructor passes its object, address and capacity unchanged
 * to MemoryBlock.
 */
package app.core.error;

public final class MemoryRegion extends MemoryBlock {
    public MemoryRegion(Object obj, long address, long capacity) {
        super(obj, address, capacity);
    }
}
