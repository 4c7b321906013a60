package com.leon.vocalizer.playervocalizer.client;

import com.leon.vocalizer.playervocalizer.PlayerVocalizerMod;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.FishingRodItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TridentItem;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Detect melee swings and play melee_heavy/melee_light with a 2s cooldown. */
@Mod.EventBusSubscriber(modid = PlayerVocalizerMod.MODID, value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class MeleeHandler {

    /**
     * Shared across all swings; 0 lets the first swing through at once.
     */
    private static long lastMeleeAt = 0L;
    private static final long CD_MELEE_MS = 2_000L;

    // Optional tags for weapons (create these JSONs to be data-driven):
    // data/playervocalizer/tags/items/heavy_weapons.json
    // data/playervocalizer/tags/items/light_weapons.json
    private static final TagKey<Item> HEAVY_WEAPONS =
            TagKey.m_203882_(Registries.f_256913_,
                    new ResourceLocation(PlayerVocalizerMod.MODID, "heavy_weapons"));
    private static final TagKey<Item> LIGHT_WEAPONS =
            TagKey.m_203882_(Registries.f_256913_,
                    new ResourceLocation(PlayerVocalizerMod.MODID, "light_weapons"));

    @SubscribeEvent
    public static void onAttack(final InputEvent.InteractionKeyMappingTriggered event) {
        // Left click = attack when something is under crosshair
        Minecraft mc = Minecraft.m_91087_();
        // Only the attack key mapping counts; use and pick-block triggers are ignored.
        if (event.getKeyMapping() != mc.f_91066_.f_92096_) return;

        var player = mc.f_91074_;
        var level = mc.f_91073_;
        if (player == null || level == null) return;

        // Cooldown
        long now = System.currentTimeMillis();
        // Time since the last played swing must be at least 2000 ms; rejected swings leave the
        // timestamp unchanged.
        if (now - lastMeleeAt < CD_MELEE_MS) return;

        // Basic conditions
        var hit = mc.f_91077_;
        if (!(hit instanceof EntityHitResult ehr)) return; // only when facing an entity
        if (!(ehr.m_82443_() instanceof LivingEntity)) return; // only living entities
        // Charge below 0.85 skips the sound, so spam-clicking does not vocalize.
        if (player.m_36403_(0.0f) < 0.85f) return;      // require nearly full charge

        ItemStack stack = player.m_21205_();
        if (stack.m_41619_()) return;

        // Exclude non-melee items
        Item item = stack.m_41720_();
        // Ranged and utility items never trigger melee sounds, even when held while attacking.
        if (item instanceof BowItem
                || item instanceof CrossbowItem
                || item instanceof ShieldItem
                || item instanceof FishingRodItem) {
            return;
        }

        // Heavy vs Light classification:
        // 1) If tagged: use that.
        // 2) Else: use vanilla categories: Axe/Trident => heavy, Swords => light.
        // 3) Else: evaluate attack modifier; >= 8 => heavy.
        boolean heavy;
        // Tags win over item class, so a tagged sword can be heavy; the heavy tag is checked
        // before the light one.
        if (stack.m_204117_(HEAVY_WEAPONS)) {
            heavy = true;
        } else if (stack.m_204117_(LIGHT_WEAPONS)) {
            heavy = false;
        } else if (item instanceof TridentItem) {
            heavy = true;
        } else if (item instanceof SwordItem) {
            heavy = false;
        } else if (item instanceof AxeItem) {
            heavy = true;
        } else {
            // Untagged, unclassified items fall back to summed additive damage, e.g. a +7 modifier
            // gives 7 and so light.
            double dmg = estimateItemAttackDamage(stack);
            heavy = dmg >= 8.0;
        }

        // If the chosen category fails to play, the other one is tried once; its result is not
        // checked.
        boolean played = heavy ? PVSounds.play("melee_heavy") : PVSounds.play("melee_light");
        if (!played) {
            // Fallback to the other line if the picked one is missing
            PVSounds.play(heavy ? "melee_light" : "melee_heavy");
        }

        // Cooldown restarts even when neither sound played.
        lastMeleeAt = now;
    }

    /** Rough estimate of item attack damage using its main-hand attribute modifiers. */
    private static double estimateItemAttackDamage(ItemStack stack) {
        // Only main-hand attack damage modifiers of this stack are read; the player's base damage
        // is not included.
        var mods = stack.m_41638_(EquipmentSlot.MAINHAND)
                .get(Attributes.f_22281_);
        double add = 0.0;
        if (mods != null) {
            for (AttributeModifier mod : mods) {
                if (mod.m_22217_() == AttributeModifier.Operation.ADDITION) {
                    add += mod.m_22218_();
                } else if (mod.m_22217_() == AttributeModifier.Operation.MULTIPLY_BASE
                        || mod.m_22217_() == AttributeModifier.Operation.MULTIPLY_TOTAL) {
                    // Multiplicative modifiers are ignored
                }
            }
        }
        // Result is 0 when there are no attack modifiers, which classifies the item as light.
        return add; // sum of additive modifiers only
    }

    private MeleeHandler() {}
}
