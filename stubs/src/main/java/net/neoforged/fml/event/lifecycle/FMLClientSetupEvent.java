// Stand-in for NeoForge FML: client setup; queued work runs on the main thread afterwards.
package net.neoforged.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;

import net.neoforged.bus.api.Event;

public class FMLClientSetupEvent extends Event {
    private final List<Runnable> queued = new ArrayList<>();

    public void enqueueWork(Runnable work) { queued.add(work); }

    /** Runs the queued work, as the loader does after parallel setup. */
    public void runQueuedWork() { queued.forEach(Runnable::run); queued.clear(); }
}
