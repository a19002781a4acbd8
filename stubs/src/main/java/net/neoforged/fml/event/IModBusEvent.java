// Stand-in for NeoForge's IModBusEvent (stubs/, not NeoForge's code): marks events of a mod's bus.
package net.neoforged.fml.event;

public interface IModBusEvent {
}
