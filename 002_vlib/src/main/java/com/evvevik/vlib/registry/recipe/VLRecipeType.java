package com.evvevik.vlib.registry.recipe;

import com.google.common.collect.Lists;
import com.evvevik.vlib.core.util.TagLoads;
import com.evvevik.vlib.core.util.annotations.Nullable;
import com.evvevik.vlib.core.util.wrapped.RegistryNames;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Function;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.minecraftforge.fml.util.ObfuscationReflectionHelper;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

/**
 * A {@link RecipeType} with a folder of its own, and something to read a
 * recipe out of a JSON file in {@link VLRecipeReader}.
 * <p>
 * Every type made is kept, and registered with its serializers by
 * {@link #register} for its namespace.
 * <p>
 * The folder is {@code <namespace>/<path>/}; recipe ids starting with it can
 * also be looked up by the name with the folder taken out.
 */
public final class VLRecipeType<R extends Recipe<?>> implements RecipeType<R> {
    private static final List<VLRecipeType<?>> ALL = Lists.newCopyOnWriteArrayList();

    /** The recipe manager's recipes, by type. */
    private static final Field RECIPES = ObfuscationReflectionHelper.findField(RecipeManager.class, "f_44007_");

    private final ResourceLocation id;
    private final String folder;

    @Nullable
    private RecipeSerializer<?> serializer;
    
    private final List<RecipeSerializer<?>> moreSerializers = Lists.newCopyOnWriteArrayList();

    private final View<Map<ResourceLocation, R>> byName;

    public VLRecipeType(final ResourceLocation id) {
        this.id = id;
        // The path is prefixed with the namespace, so for id "a:b" the folder is "a/b/", and only
        // ids like "x:a/b/c" shorten, to "x:c".
        this.folder = id.m_135827_() + "/" + id.m_135815_() + "/";

        this.byName = this.view(recipes -> {
            final Map<ResourceLocation, R> map = new HashMap<>();
            for (final R recipe : recipes) {
                map.put(recipe.m_6423_(), recipe);
                // The full id goes in first and the folder-stripped name only if free, so a recipe
                // whose full id equals another's short name is never hidden.
                map.putIfAbsent(this.nameOf(recipe.m_6423_()), recipe);
            }
            return map;
        });

        // Every instance is kept for the life of the class, so register finds each type made
        // before the event fires.
        ALL.add(this);
    }

    public static <R extends VLRecipe> VLRecipeType<R> create(final ResourceLocation id, final VLRecipeReader<R> reader) {
        final VLRecipeType<R> type = new VLRecipeType<>(id);
        type.setSerializer(new VLRecipeSerializer<>(type, reader));
        return type;
    }

    public static <R extends VLRecipe> VLRecipeType<R> create(final String namespace, final String path, final VLRecipeReader<R> reader) {
        return create(new ResourceLocation(namespace, path), reader);
    }

    public ResourceLocation getId() {
        return this.id;
    }

    public void setSerializer(final RecipeSerializer<?> serializer) {
        this.serializer = serializer;
        // A serializer already named keeps its name; otherwise it takes the type's id.
        if (RegistryNames.given(serializer) == null) {
            RegistryNames.name(serializer, this.id);
        }
    }
    public void addSerializer(final RecipeSerializer<?> serializer) {
        this.moreSerializers.add(serializer);
    }
    @Nullable
    public RecipeSerializer<?> getSerializer() {
        return this.serializer;
    }

    public String getFolder() {
        return this.folder;
    }

    /**
     * The recipe's name: its namespace and path, with this type's folder
     * taken out of the path if it starts with it.
     */
    public ResourceLocation nameOf(final ResourceLocation id) {
        // For folder "a/b/", "x:a/b/c" becomes "x:c"; an id that is only the folder shortens to an
        // empty path.
        return id.m_135815_().startsWith(this.folder) ? new ResourceLocation(id.m_135827_(), id.m_135815_().substring(this.folder.length())) : id;
    }

    @Override
    public String toString() {
        return this.id.toString();
    }

    public List<R> getAll(final RecipeManager manager) {
        return this.recipes(recipesOf(manager));
    }
    
    public List<R> getAll(final Level world) {
        return this.getAll(world.m_7465_());
    }

    /**
     * Both the full id and the name with the folder taken out are accepted.
     */
    @Nullable
    public R get(final RecipeManager manager, @Nullable final ResourceLocation nameOrId) {
        if (nameOrId == null) {
            return null;
        }
        return this.byName.get(manager).get(nameOrId);
    }

    @Nullable
    public R get(final Level world, @Nullable final ResourceLocation nameOrId) {
        return this.get(world.m_7465_(), nameOrId);
    }

    public <T> View<T> view(final Function<List<R>, T> build) {
        return new View<>(build);
    }

    /**
     * Registers the types of the namespace and their serializers with the Forge registries.
     */
    public static void register(final RegisterEvent event, final String namespace) {
        // Only types whose namespace matches are registered, so each mod calls this with its own
        // namespace.
        event.register(ForgeRegistries.Keys.RECIPE_TYPES, helper -> {
            for (final VLRecipeType<?> type : ALL) {
                if (type.id.m_135827_().equals(namespace)) {
                    helper.register(type.id, type);
                }
            }
        });
        
        event.register(ForgeRegistries.Keys.RECIPE_SERIALIZERS, helper -> {
            for (final VLRecipeType<?> type : ALL) {
                if (!type.id.m_135827_().equals(namespace)) {
                    continue;
                }
                if (type.serializer != null) {
                    // Assumes each serializer has a name; those from addSerializer are never named
                    // here.
                    helper.register(RegistryNames.given(type.serializer), type.serializer);
                }
                for (final RecipeSerializer<?> serializer : type.moreSerializers) {
                    helper.register(RegistryNames.given(serializer), serializer);
                }
            }
        });
    }

    private List<R> recipes(final Map<RecipeType<?>, Map<ResourceLocation, Recipe<?>>> all) {
        final List<R> recipes = new ArrayList<>();
        // A type with no loaded recipes yields an empty list, not an error.
        for (final Recipe<?> recipe : all.getOrDefault(this, Collections.emptyMap()).values()) {
            recipes.add((R) recipe);
        }
        // Sorted by id so every build of a view sees the same order whatever the map's order.
        recipes.sort(Comparator.comparing(Recipe::m_6423_));
        return recipes;
    }

    private static Map<RecipeType<?>, Map<ResourceLocation, Recipe<?>>> recipesOf(final RecipeManager manager) {
        try {
            // Reflection on the manager's internal map by type.
            return (Map<RecipeType<?>, Map<ResourceLocation, Recipe<?>>>) RECIPES.get(manager);
        } catch (final IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A value built from this type's recipes, cached per recipe manager.
     * <p>
     * It is built again whenever the manager's recipe map is replaced or the
     * {@link TagLoads tag load} count changes.
     */
    public final class View<T> {
        private final Function<List<R>, T> build;
        /**
         * Weak keys let a discarded recipe manager and its built value be collected.
         */
        private final Map<RecipeManager, Built<T>> built = new WeakHashMap<>();

        private View(final Function<List<R>, T> build) {
            this.build = build;
        }

        public T get(final Level world) {
            return this.get(world.m_7465_());
        }

        public synchronized T get(final RecipeManager manager) {
            final Map<RecipeType<?>, Map<ResourceLocation, Recipe<?>>> all = recipesOf(manager);
            final int tags = TagLoads.count();
            Built<T> current = this.built.get(manager);
            // Compared by identity: a reload swaps in a new map, and a tag reload changes the
            // count, either one forcing a rebuild.
            if (current == null || current.source != all || current.tags != tags) {
                // The build runs while the view is locked, so it must not read this same view
                // again.
                current = new Built<>(all, tags, this.build.apply(VLRecipeType.this.recipes(all)));
                this.built.put(manager, current);
            }
            return current.value;
        }
    }

    /**
     * A built value with the recipe map and tag load count it was built from.
     */
    private static final class Built<T> {
        final Object source;
        final int tags;
        final T value;

        Built(final Object source, final int tags, final T value) {
            this.source = source;
            this.tags = tags;
            this.value = value;
        }
    }
}
