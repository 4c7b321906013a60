// Stand-in of the brigadier library (the real game ships it): a registered command root.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;

public class LiteralCommandNode<S> {
    private final LiteralArgumentBuilder<S> tree;

    public LiteralCommandNode(LiteralArgumentBuilder<S> tree) { this.tree = tree; }
}
