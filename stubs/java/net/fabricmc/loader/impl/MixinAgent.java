// Stand-in for Fabric Loader's start-up: a Java agent that applies the mod's mixins with the
// Mixin library to every net/minecraft/ class as the JVM loads it.
package net.fabricmc.loader.impl;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.security.ProtectionDomain;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class MixinAgent {
  private static final Logger LOG = Logger.getLogger("mixin-agent");

  private MixinAgent() {}

  public static void premain(String args, Instrumentation inst) {
    MixinBootstrap.init();
    for (String config : FabricLoaderImpl.INSTANCE.mixinConfigs()) {
      Mixins.addConfiguration(config);
    }
    AgentMixinService.phaseConsumer.accept(MixinEnvironment.Phase.DEFAULT);
    IMixinTransformer transformer = (IMixinTransformer) AgentMixinService.transformerFactory.createTransformer();
    inst.addTransformer(new ClassFileTransformer() {
      @Override
      public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
        if (name == null || !name.startsWith("net/minecraft/")) return null;
        try {
          String dotted = name.replace('/', '.');
          return transformer.transformClassBytes(dotted, dotted, bytes);
        } catch (Throwable t) {
          // The JVM swallows what a transformer throws and loads the class unchanged: say so.
          LOG.log(Level.SEVERE, "mixin transform failed for " + name, t);
          return null;
        }
      }
    });
  }
}
