/*
 * Checks that forcing a chunk while the ticket manager's update runs is written to System.err with
 * a caller stack when debugLogging is on, and not written otherwise. runScene puts a cow in
 * unloaded chunk (12, 0) and registers a load listener that forces chunk (20, 0). It then captures
 * stderr separately for the direct forcing call and for the tick that runs the update. Both
 * CMEFlags are read inside the listener and again afterwards, to show they are set during the
 * nested callback and cleared later.
 */
package com.valrelix.debug;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valrelix.HostTestSupport;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.minecraft.class_1299;
import net.minecraft.class_3204;

import org.junit.jupiter.api.Test;

/** The three debug mixins and CMEFlags around the ticket manager's update. */
class ChunkTicketDebugTest extends HostTestSupport {
    /**
     * Gets one entry per cow load, so List.of(true) means exactly one load happened, with both
     * flags set.
     */
    private final List<Boolean> flagsInListener = new ArrayList<>();

    /** A cow waits in an unloaded chunk; when update loads it, a host listener forces another chunk. */
    private String runScene() {
        long far = class_3204.pos(12, 0);
        ServerEntityEvents.ENTITY_LOAD.register((entity, w) -> {
            if (entity.method_5864() != class_1299.COW) return;
            flagsInListener.add(CMEFlags.inUpdateTraversal() && CMEFlags.inForEachCallback());
            // This forcing call happens inside the load callback, during update, and is the
            // mutation the debug code must report.
            w.ticketManager().method_14041(class_3204.pos(20, 0), true);
        });
        // Block x 12 * 16 + 8 = 200 is the middle of chunk 12, the chunk named by far.
        world.spawn(class_1299.COW, 12 * 16 + 8, 0, 8);
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        try {
            world.ticketManager().method_14041(far, true);
            // Snapshot of what the direct call logged; cutting that length off the full log
            // isolates the tick's output.
            String outside = log.toString();
            world.tick();
            return outside + "\n--- update ---\n" + log.toString().substring(outside.length());
        } finally {
            // Restored in finally so a failing step cannot leave stderr redirected for later
            // tests.
            System.setErr(err);
        }
    }

    @Test
    void ticketMutationDuringUpdateIsLoggedWithItsStack() {
        config.debugLogging = true;
        String[] parts = runScene().split("--- update ---");
        assertFalse(parts[0].contains("[ZBB-CME]"));
        assertTrue(parts[1].contains("setChunkForced called DURING ChunkTicketManager.update()"));
        assertTrue(parts[1].contains("java.lang.Exception: [ZBB-CME] caller stack"));
        assertEquals(List.of(true), flagsInListener);
        assertFalse(CMEFlags.inUpdateTraversal());
        assertFalse(CMEFlags.inForEachCallback());
    }

    @Test
    void nothingIsLoggedWithDebugLoggingOff() {
        assertFalse(runScene().contains("[ZBB-CME]"));
        assertEquals(List.of(true), flagsInListener);
    }
}
