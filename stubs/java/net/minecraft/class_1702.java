/* Stand-in of Minecraft 1.21.1 (entity.player.HungerManager) for running Daltevel here. */
package net.minecraft;


/** entity.player.HungerManager: food level, saturation and exhaustion of a player. */
public class class_1702 {
    private int foodLevel = 20;
    private float saturationLevel = 5.0F;
    private float exhaustion;
    private int foodTickTimer;

    public void method_7580(int a0) { this.foodLevel = a0; } // setFoodLevel
    public int method_7586() { return foodLevel; } // getFoodLevel
    public float method_7589() { return saturationLevel; } // getSaturationLevel
    /** setSaturationLevel */
    public void method_7581(float level) { this.saturationLevel = level; }
    /** isNotFull */
    public boolean method_7587() { return foodLevel < 20; }
    /** getExhaustion */
    public float method_35219() { return exhaustion; }

    /** add(food, saturation): eating. */
    public void method_7585(int food, float saturationModifier) {
        foodLevel = Math.min(food + foodLevel, 20);
        saturationLevel = Math.min(saturationLevel + food * saturationModifier * 2.0F, foodLevel);
    }

    /** addExhaustion */
    public void method_7583(float amount) { exhaustion = Math.min(exhaustion + amount, 40.0F); }

    /** update(player): burns exhaustion, heals when fed, starves when empty. */
    public void method_7588(class_1657 player) {
        if (exhaustion > 4.0F) {
            exhaustion -= 4.0F;
            if (saturationLevel > 0.0F) saturationLevel = Math.max(saturationLevel - 1.0F, 0.0F);
            else foodLevel = Math.max(foodLevel - 1, 0);
        }
        if (player.method_31549().field_7480) return;
        // The game also checks the natural-regeneration rule and, with full food and saturation
        // left, heals faster every 10 ticks; this stub has neither.
        if (foodLevel >= 18 && player.method_6032() < player.method_6063() && player.method_6032() > 0) {
            if (++foodTickTimer >= 80) {
                player.method_6025(1.0F);
                method_7583(6.0F);
                foodTickTimer = 0;
            }
        } else if (foodLevel <= 0) {
            if (++foodTickTimer >= 80) {
                // Here starving always stops above 10 health; the game also starves down to 1
                // health on normal, and on hard without limit.
                if (player.method_6032() > 10.0F) player.method_5643(player.method_48923().method_48829(), 1.0F);
                foodTickTimer = 0;
            }
        } else {
            foodTickTimer = 0;
        }
    }

    public void method_7584(class_2487 a0) { // readNbt
        if (a0.method_10541().contains("foodLevel")) {
            foodLevel = a0.method_10550("foodLevel");
            foodTickTimer = a0.method_10550("foodTickTimer");
            saturationLevel = a0.method_10583("foodSaturationLevel");
            exhaustion = a0.method_10583("foodExhaustionLevel");
        }
    }

    public void method_7582(class_2487 a0) { // writeNbt
        a0.method_10569("foodLevel", foodLevel);
        a0.method_10569("foodTickTimer", foodTickTimer);
        a0.method_10548("foodSaturationLevel", saturationLevel);
        a0.method_10548("foodExhaustionLevel", exhaustion);
    }
}
