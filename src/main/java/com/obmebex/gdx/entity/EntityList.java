/*
 * Typed list of entities with two kinds of helper. One kind makes entities trade places by their
 * aligned positions; the other runs an action over the entities spaced out in time. arrangeAt
 * records every position before reordering, so each position stays with its slot rather than with
 * its entity. The shuffle methods build a random index order and hand it to arrangeAt. Delayed
 * iteration schedules each call through that entity's scene.
 */
package com.obmebex.gdx.entity;

import app.util.functional.FilterableList;
import app.scene.layout.Align;
import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.util.ListUtils;
import com.obmebex.gdx.util.StreamList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class EntityList<T extends Entity> extends StreamList<EntityList<T>, T> {
    public EntityList() {
    }

    // For elements
    @SafeVarargs
    public EntityList(T... elements) {
        super(Arrays.asList(elements));
    }

    public EntityList(Collection<? extends T> initial) {
        super(initial);
    }

    public static <T extends Entity> EntityList<T> ofCollection(Collection<T> stream) {
        return new EntityList<>(stream);
    }

    @Override
    public EntityList<T> create() {
        return new EntityList<>();
    }

    @Override
    public EntityList<T> wrap(Collection<T> collection) {
        return new EntityList<T>(collection);
    }

    public void arrange(List<Integer> indices) {
        arrangeAt(indices, 119, 119);
    }

    public void arrangeAt(List<Integer> indices, int alignX, int alignY) {
        // Positions are captured in the old order first, because after reordering there would be
        // no record of which slot each one came from.
        List<Vector2> positions = new ArrayList<>();
        for (T entity : this) {
            positions.add(entity.getAlignedPositionXY(alignX, alignY));
        }
        List<T> entities = new ArrayList<>();
        for (int index : indices) {
            entities.add(get(index));
        }
        clear();
        addAll(entities);

        // Slot i keeps its old position, which is now taken by the entity from indices[i].
        // Example: [A,B,C] with indices [2,0,1] becomes [C,A,B], so C moves to A's old spot, A to
        // B's and B to C's.
        for (int i = 0; i < size(); i++) {
            // Entity set position
            get(i).setAlignedVector(positions.get(i), alignX, alignY);
        }
    }

    public List<Integer> shuffleAllIndices() {
        return shuffleIndicesByAlign(119);
    }

    public List<Integer> shuffleIndicesByAlign(int align) {
        return shuffleAligned(Align.horizontalPart(align), Align.verticalPart(align));
    }

    public List<Integer> shuffleAligned(int alignX, int alignY) {
        // The shuffled order is returned so callers can tell which original entity now sits in
        // each slot.
        List<Integer> indices = ListUtils.range(0, this.size());
        Collections.shuffle(indices);
        this.arrangeAt(indices, alignX, alignY);
        return indices;
    }

    // 顺序遍历实体，每个实体之间相隔 intervalSeconds 触发
    public void forEachDelayed(FilterableList.ElementConsumer<T> action, float intervalSeconds) {
        forEachDelayedWithIndex((x, i, s) -> action.accept(x), intervalSeconds);
    }

    public void forEachIndexedDelayed(FilterableList.IndexConsumer<T> action, float intervalSeconds) {
        forEachDelayedWithIndex((x, i, s) -> action.accept(x, i), intervalSeconds);
    }

    // 顺序遍历实体，每个实体之间相隔 intervalSeconds 触发
    public void forEachDelayedWithIndex(FilterableList.IndexedConsumer<T> action, float intervalSeconds) {
        if (action == null) {
            return;
        }

        if (intervalSeconds > 0) {
            int size = size();
            for (int i = 0; i < size; i++) {
                final int index = i;
                get(i).getScene().runDelayed(() -> action.accept(get(index), index, size), i * intervalSeconds);
            }
        } else {
            // With a zero or negative interval, every entity is handled immediately and in order.
            forEachIndexed(action);
        }
    }
}
