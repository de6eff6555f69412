/* Stand-in of Minecraft 1.21.1 (component.ComponentType) for running Daltevel here. */
package net.minecraft;

/** component.ComponentType: the key of one kind of data component; registered in Registries.DATA_COMPONENT_TYPE. */
public interface class_9331<T> {
}
