package net.minecraft.network.chat;

import java.util.Objects;
import java.util.UUID;

import net.minecraft.world.entity.EntityType;

/** Stand-in for the game's hover events; only the entity kind a death message carries. */
public interface HoverEvent {
    record ShowEntity(EntityTooltipInfo entity) implements HoverEvent {
    }

    final class EntityTooltipInfo {
        public final EntityType<?> type;
        public final UUID uuid;

        public EntityTooltipInfo(EntityType<?> type, UUID uuid) {
            this.type = type;
            this.uuid = uuid;
        }

        @Override
        public boolean equals(Object other) {
            // The game also compares the entity's optional name, which this stub does not have.
            return other instanceof EntityTooltipInfo info && type == info.type && uuid.equals(info.uuid);
        }

        @Override
        public int hashCode() {
            return Objects.hash(type, uuid);
        }
    }
}
