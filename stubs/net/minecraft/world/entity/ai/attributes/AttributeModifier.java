// Stand-in of the game's class (the real game replaces it): an amount added to an attribute.
package net.minecraft.world.entity.ai.attributes;

public class AttributeModifier {
    public enum Operation { ADDITION, MULTIPLY_BASE, MULTIPLY_TOTAL }

    private final double amount;
    private final Operation operation;

    public AttributeModifier(double amount, Operation operation) { this.amount = amount; this.operation = operation; }

    public Operation m_22217_() { return operation; }

    public double m_22218_() { return amount; }
}
