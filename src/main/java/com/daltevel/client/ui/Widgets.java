/*
 * Supplies the reusable settings-panel rows: each widget reports a height, draws itself at the x,
 * y and w its container assigns, and answers mouse clicks, drags and releases. Bound values are
 * read through a supplier on every frame and written through a consumer, so the setting behind a
 * control stays the source of truth. Animated state such as hover, knob position and open amount
 * eases toward its target each frame through UI.approach with the frame delta. When and Locked
 * wrap another widget and copy their own position onto it before forwarding calls, because the
 * container positions only the wrapper.
 */
package com.daltevel.client.ui;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1109;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_3532;

/** Built-in reusable widgets. */
@Environment(EnvType.CLIENT)
public final class Widgets {
	private Widgets() {}

	/**
	 * Standard row height shared by Toggle, Cycle and the collapsed ColorPicker header; label()
	 * centers its text against it.
	 */
	public static final float ROW = 30f;

	/** Soft UI click sound shared by the interactive controls. */
	public static void click() {
		class_310.method_1551().method_1483()
			.method_4873(class_1109.method_4757(class_3417.field_15015.comp_349(), 1.6f, 0.25f));
	}

	/** Shared "list row" background (rounded, hover-tinted). */
	static void rowBg(class_332 ctx, Widget w, float h) {
		// The fill blends between two shades by the hover amount, and the outline alpha goes from
		// 0.6 at rest to 1.0 at full hover.
		Render2D.rect(ctx, w.x, w.y, w.w, h, 8f,
			UI.lerp(0xFF1E1E29, 0xFF262634, w.hover));
		Render2D.outline(ctx, w.x, w.y, w.w, h, 8f, 1f,
			UI.alpha(0x14FFFFFF, 0.6f + 0.4f * w.hover));
	}

	/**
	 * Without a description the label is vertically centered, so for a 30-pixel row it sits at y +
	 * 11. With a description the label moves up to y + 5 and the description is drawn at
	 * three-quarter scale beneath it.
	 */
	static void label(class_332 ctx, Widget w, String label, String desc, float h) {
		if (desc == null || desc.isEmpty()) {
			UI.text(ctx, UI.t(label), w.x + 10, w.y + h / 2 - 4, 0xFFEDEDF4);
		} else {
			UI.text(ctx, UI.t(label), w.x + 10, w.y + 5, 0xFFEDEDF4);
			UI.textScaled(ctx, UI.t(desc), w.x + 10, w.y + 17, 0.75f, 0xFF9C9CB4);
		}
	}

	/** Section heading with an optional subtitle. */
	@Environment(EnvType.CLIENT)
	public static class Header extends Widget {
		final String title, sub;

		public Header(String title, String sub) {
			this.title = title;
			this.sub = sub;
		}

		@Override
		public float height() {
			// A subtitle adds ten pixels below the bold title.
			return sub == null ? 18 : 28;
		}

		@Override
		public void render(class_332 ctx, int mx, int my, float dt) {
			Render2D.gradient(ctx, x + 2, y + 6, 3, 9, 1.5f, 0xFF8B5CF6, 0xFF22D3EE, false);
			UI.text(ctx, UI.b(title), x + 10, y + 7, 0xFFEDEDF4);
			if (sub != null) {
				UI.textScaled(ctx, UI.t(sub), x + 10, y + 19, 0.75f, 0xFF9C9CB4);
			}
		}
	}

	/** Blank vertical spacing between widgets. */
	@Environment(EnvType.CLIENT)
	public static class Spacer extends Widget {
		final float h;

		public Spacer(float h) {
			this.h = h;
		}

		@Override
		public float height() {
			// Draws nothing, so the row only pushes the following widgets down by h.
			return h;
		}

		@Override
		public void render(class_332 ctx, int mx, int my, float dt) {
		}
	}

	/** Escape hatch for widgets that don't fit a standard row. */
	@Environment(EnvType.CLIENT)
	public static class Custom extends Widget {
		@Environment(EnvType.CLIENT)
		public interface Renderer {
			void render(Custom w, class_332 ctx, int mx, int my, float dt);
		}

		@Environment(EnvType.CLIENT)
		public interface Clicker {
			boolean click(Custom w, double mx, double my, int button);
		}

		/**
		 * Called on every height() request, so a custom row can change its height from frame to
		 * frame without being rebuilt.
		 */
		final java.util.function.Supplier<? extends Number> h;
		final Renderer r;
		final Clicker c;

		public Custom(java.util.function.Supplier<? extends Number> height, Renderer r, Clicker c) {
			this.h = height;
			this.r = r;
			this.c = c;
		}

		@Override
		public float height() {
			return h.get().floatValue();
		}

		@Override
		public void render(class_332 ctx, int mx, int my, float dt) {
			// Hover is updated here, before the callback, so the renderer can read the current
			// value through hover().
			updateHover(mx, my, dt);
			r.render(this, ctx, mx, my, dt);
		}

		@Override
		public boolean mouseClicked(double mx, double my, int button) {
			// The clicker may be null, which makes the row ignore clicks. It is only asked when
			// the pointer is inside the row, and its return value decides whether the click is
			// consumed.
			return c != null && isOver(mx, my) && c.click(this, mx, my, button);
		}

		/**
		 * Exposes the protected hover amount to Renderer implementations, which are not
		 * subclasses.
		 */
		public float hover() {
			return hover;
		}
	}

	/** Shows or hides its target. Inactive rows take zero height and don't render. */
	@Environment(EnvType.CLIENT)
	public static class When extends Widget {
		final java.util.function.BooleanSupplier cond;
		final Widget inner;

		public When(java.util.function.BooleanSupplier cond, Widget inner) {
			this.cond = cond;
			this.inner = inner;
		}

		/**
		 * The container positions only this wrapper, so its coordinates have to be copied onto the
		 * inner widget before that widget draws or hit-tests.
		 */
		void sync() {
			inner.x = x;
			inner.y = y;
			inner.w = w;
		}

		@Override
		public float height() {
			// Returning zero while hidden collapses the row, and the rows below close the gap.
			return cond.getAsBoolean() ? inner.height() : 0;
		}

		@Override
		public void render(class_332 ctx, int mx, int my, float dt) {
			if (cond.getAsBoolean()) {
				sync();
				inner.render(ctx, mx, my, dt);
			}
		}

		@Override
		public boolean mouseClicked(double mx, double my, int button) {
			// A hidden row never consumes a click, even when the pointer is over its position.
			if (!cond.getAsBoolean()) {
				return false;
			}
			sync();
			return inner.mouseClicked(mx, my, button);
		}

		@Override
		public boolean mouseDragged(double mx, double my, int button) {
			return cond.getAsBoolean() && inner.mouseDragged(mx, my, button);
		}

		@Override
		public void mouseReleased(double mx, double my, int button) {
			// Forwarded even while hidden, so an inner widget that was dragging when the condition
			// turned false still ends its drag.
			inner.mouseReleased(mx, my, button);
		}
	}

	/** Greys out and locks its target. */
	@Environment(EnvType.CLIENT)
	public static class Locked extends Widget {
		final java.util.function.BooleanSupplier locked;
		final Widget inner;

		public Locked(java.util.function.BooleanSupplier locked, Widget inner) {
			this.locked = locked;
			this.inner = inner;
		}

		void sync() {
			inner.x = x;
			inner.y = y;
			inner.w = w;
		}

		@Override
		public float height() {
			return inner.height();
		}

		@Override
		public void render(class_332 ctx, int mx, int my, float dt) {
			sync();
			boolean isLocked = locked.getAsBoolean();
			// While locked the inner widget gets far-off coordinates, so its hover fades out and
			// no hover effects show.
			inner.render(ctx, isLocked ? -9999 : mx, isLocked ? -9999 : my, dt);
			if (isLocked && inner.height() > 0) {
				// The overlay stops four pixels short of the reported height, leaving the gap
				// between rows uncovered. The badge is then measured at 0.7 scale and pinned to
				// the right edge.
				Render2D.rect(ctx, x, y, w, inner.height() - 4, 8f, 0x99101018);
				class_2561 t = UI.icon("⚿ ").method_10852(UI.t("Yönetici"));
				float tw = class_310.method_1551().field_1772.method_27525(t) * 0.7f;
				Render2D.rect(ctx, x + w - tw - 14, y + 4, tw + 8, 11, 5f, 0xCC2A2030);
				UI.textScaled(ctx, t, x + w - tw - 10, y + 6, 0.7f, 0xFFFBBF24);
			}
		}

		@Override
		public boolean mouseClicked(double mx, double my, int button) {
			sync();
			// A locked row consumes any click over it without passing it on, so clicks neither
			// reach the control nor fall through to widgets underneath.
			if (locked.getAsBoolean()) {
				return isOver(mx, my);
			}
			return inner.mouseClicked(mx, my, button);
		}

		@Override
		public boolean mouseDragged(double mx, double my, int button) {
			return !locked.getAsBoolean() && inner.mouseDragged(mx, my, button);
		}

		@Override
		public void mouseReleased(double mx, double my, int button) {
			inner.mouseReleased(mx, my, button);
		}
	}

	/** Animated on/off switch. */
	@Environment(EnvType.CLIENT)
	public static class Toggle extends Widget {
		final String label, desc;
		final java.util.function.BooleanSupplier get;
		final java.util.function.Consumer<Boolean> set;
		/**
		 * Negative means not yet drawn; the first render snaps the knob to the current value, so
		 * the switch does not animate on its first frame.
		 */
		float knob = -1;

		public Toggle(String label, String desc,
					  java.util.function.BooleanSupplier get,
					  java.util.function.Consumer<Boolean> set) {
			this.label = label;
			this.desc = desc;
			this.get = get;
			this.set = set;
		}

		@Override
		public float height() {
			return ROW;
		}

		@Override
		public void render(class_332 ctx, int mx, int my, float dt) {
			updateHover(mx, my, dt);
			boolean on = get.getAsBoolean();
			if (knob < 0) {
				knob = on ? 1 : 0;
			}
			// The knob eases toward 1 when on and 0 when off, and the track color and glow use the
			// same fraction.
			knob = UI.approach(knob, on ? 1 : 0, 16f, dt);

			rowBg(ctx, this, ROW);
			label(ctx, this, label, desc, ROW);

			// The knob's diameter is sh - 4 = 9 and it travels sw - sh = 11 pixels: at knob 0 its
			// center is sx + 6.5, at knob 1 it is sx + 17.5.
			float sw = 24, sh = 13;
			float sx = x + w - sw - 10, sy = y + (ROW - sh) / 2;
			int track = UI.lerp(0xFF3A3A4C, 0xFF8B5CF6, knob);
			if (knob > 0.05f) {
				Render2D.glow(ctx, sx, sy, sw, sh, sh / 2, 4f, UI.alpha(0xFF8B5CF6, 0.35f * knob));
			}
			Render2D.rect(ctx, sx, sy, sw, sh, sh / 2, track);
			float kx = sx + 2 + (sw - sh) * knob;
			Render2D.circle(ctx, kx + (sh - 4) / 2, sy + sh / 2, (sh - 4) / 2, 0xFFFFFFFF);
		}

		@Override
		public boolean mouseClicked(double mx, double my, int button) {
			if (isOver(mx, my) && button == 0) {
				// Reads the current value and writes its inverse, so the widget keeps no copy of
				// the state.
				set.accept(!get.getAsBoolean());
				click();
				return true;
			}
			return false;
		}
	}

	/** Draggable numeric slider. */
	@Environment(EnvType.CLIENT)
	public static class Slider extends Widget {
		final String label;
		final double min, max, step;
		final java.util.function.DoubleSupplier get;
		final java.util.function.DoubleConsumer set;
		final java.util.function.DoubleFunction<String> fmt;
		/**
		 * Set on a left click inside the row and cleared on release; while set, drags keep
		 * updating the value even when the pointer leaves the row.
		 */
		boolean dragging;
		float anim = -1;

		public Slider(String label, double min, double max, double step,
					  java.util.function.DoubleSupplier get,
					  java.util.function.DoubleConsumer set,
					  java.util.function.DoubleFunction<String> fmt) {
			this.label = label;
			this.min = min;
			this.max = max;
			this.step = step;
			this.get = get;
			this.set = set;
			this.fmt = fmt;
		}

		@Override
		public float height() {
			return 34;
		}

		float trackX() {
			return x + 10;
		}

		float trackW() {
			return w - 20;
		}

		@Override
		public void render(class_332 ctx, int mx, int my, float dt) {
			updateHover(mx, my, dt);
			rowBg(ctx, this, height());
			UI.text(ctx, UI.t(label), x + 10, y + 6, 0xFFEDEDF4);
			class_2561 val = UI.t(fmt.apply(get.getAsDouble()));
			UI.text(ctx, val, x + w - 10 - UI.width(val), y + 6, 0xFF22D3EE);

			// The value is clamped to 0..1 before display, so a setting outside min..max pins the
			// knob to one end of the track instead of drawing past it.
			double frac = (get.getAsDouble() - min) / (max - min);
			frac = class_3532.method_15363((float) frac, 0, 1);
			if (anim < 0) {
				anim = (float) frac;
			}
			anim = UI.approach(anim, (float) frac, 20f, dt);

			float ty = y + 23;
			Render2D.rect(ctx, trackX(), ty, trackW(), 4, 2, 0xFF34344A);
			// The filled part is at least four pixels wide, so its rounded ends still draw at the
			// minimum value.
			Render2D.gradient(ctx, trackX(), ty, Math.max(4, trackW() * anim), 4, 2,
				0xFF8B5CF6, 0xFF22D3EE, true);
			float kx = trackX() + trackW() * anim;
			// The knob radius grows by the hover amount, up to one pixel, and by 1.2 while
			// dragging.
			float kr = 4.5f + (dragging ? 1.2f : hover);
			if (dragging || hover > 0.05f) {
				Render2D.circle(ctx, kx, ty + 2, kr + 3,
					UI.alpha(0xFF22D3EE, 0.35f * Math.max(hover, dragging ? 1 : 0)),
					UI.alpha(0xFF22D3EE, 0));
			}
			Render2D.circle(ctx, kx, ty + 2, kr, 0xFFFFFFFF);
		}

		/**
		 * Maps the pointer x onto the track, then snaps to the step grid and clamps again. For
		 * example min 0, max 10, step 0.5, a track starting at 10 and 100 wide, and mx 47 give f
		 * 0.37, v 3.7, 7.4 steps rounded to 7, so 3.5 is stored. The final clamp keeps a rounded
		 * value inside min..max.
		 */
		void apply(double mx) {
			double f = class_3532.method_15350((mx - trackX()) / trackW(), 0, 1);
			double v = min + (max - min) * f;
			if (step > 0) {
				v = Math.round(v / step) * step;
			}
			set.accept(class_3532.method_15350(v, min, max));
		}

		@Override
		public boolean mouseClicked(double mx, double my, int button) {
			if (isOver(mx, my) && button == 0) {
				dragging = true;
				apply(mx);
				return true;
			}
			return false;
		}

		@Override
		public boolean mouseDragged(double mx, double my, int button) {
			// Drags only act when this slider started them, so a drag begun elsewhere passes over
			// it.
			if (!dragging) {
				return false;
			}
			apply(mx);
			return true;
		}

		@Override
		public void mouseReleased(double mx, double my, int button) {
			dragging = false;
		}
	}

	/** Steps through a fixed set of options; right click goes backwards. */
	@Environment(EnvType.CLIENT)
	public static class Cycle extends Widget {
		final String label;
		final String[] keys, labels;
		final java.util.function.Supplier<String> get;
		final java.util.function.Consumer<String> set;

		public Cycle(String label, String[] keys, String[] labels,
					 java.util.function.Supplier<String> get,
					 java.util.function.Consumer<String> set) {
			this.label = label;
			this.keys = keys;
			this.labels = labels;
			this.get = get;
			this.set = set;
		}

		/**
		 * An unknown or null current value falls back to index 0, so the first label is shown and
		 * the next left click selects index 1. labels is indexed in parallel with keys.
		 */
		int index() {
			String cur = get.get();
			for (int i = 0; i < keys.length; i++) {
				if (keys[i].equals(cur)) {
					return i;
				}
			}
			return 0;
		}

		@Override
		public float height() {
			return ROW;
		}

		@Override
		public void render(class_332 ctx, int mx, int my, float dt) {
			updateHover(mx, my, dt);
			rowBg(ctx, this, ROW);
			label(ctx, this, label, null, ROW);

			class_2561 v = UI.t(labels[index()]);
			float pw = UI.width(v) + 30;
			float px = x + w - pw - 8, py = y + 7;
			Render2D.rect(ctx, px, py, pw, 16, 8, UI.lerp(0xFF2E2E40, 0xFF3A3A52, hover));
			UI.text(ctx, UI.icon("‹"), px + 6, py + 4, 0xFF9C9CB4);
			UI.text(ctx, UI.icon("›"), px + pw - 10, py + 4, 0xFF9C9CB4);
			UI.textCentered(ctx, v, px + pw / 2, py + 4, 0xFFEDEDF4);
		}

		@Override
		public boolean mouseClicked(double mx, double my, int button) {
			if (!isOver(mx, my)) {
				return false;
			}
			// Right button (1) steps back and any other button steps forward.
			int i = index() + (button == 1 ? -1 : 1);
			// The double modulo wraps negative indices: with three keys, stepping back from 0
			// gives -1, and (-1 % 3 + 3) % 3 = 2.
			i = (i % keys.length + keys.length) % keys.length;
			set.accept(keys[i]);
			Widgets.click();
			return true;
		}
	}

	/** A single button: label, action and optional accent color (0 = none). */
	@Environment(EnvType.CLIENT)
	public record Btn(String label, Runnable action, int color) {
		public Btn(String label, Runnable action) {
			this(label, action, 0);
		}
	}

	/** A horizontal row of action buttons. */
	@Environment(EnvType.CLIENT)
	public static class Buttons extends Widget {
		final java.util.List<Btn> buttons;
		/**
		 * Hover amounts kept per button, in the same order as the list.
		 */
		final float[] hovers;

		public Buttons(Btn... buttons) {
			// The list is fixed at construction, so the hovers array always matches its length.
			this.buttons = java.util.List.of(buttons);
			this.hovers = new float[buttons.length];
		}

		@Override
		public float height() {
			return 24;
		}

		float bw() {
			// Splits the width evenly after a six-pixel gap between neighbours: w = 200 with three
			// buttons gives (200 - 12) / 3 ≈ 62.7 each.
			return (w - (buttons.size() - 1) * 6) / buttons.size();
		}

		@Override
		public void render(class_332 ctx, int mx, int my, float dt) {
			float bw = bw();
			for (int i = 0; i < buttons.size(); i++) {
				Btn b = buttons.get(i);
				float bx = x + i * (bw + 6);
				boolean over = mx >= bx && mx < bx + bw && my >= y && my < y + 24;
				hovers[i] = UI.approach(hovers[i], over ? 1 : 0, 14f, dt);
				if (b.color() != 0) {
					Render2D.glow(ctx, bx, y, bw, 24, 8, 3 + 3 * hovers[i], UI.alpha(b.color(), 0.25f + 0.25f * hovers[i]));
					Render2D.gradient(ctx, bx, y, bw, 24, 8, b.color(), UI.lerp(b.color(), 0xFF22D3EE, 0.5f), true);
				} else {
					Render2D.rect(ctx, bx, y, bw, 24, 8, UI.lerp(0xFF2A2A3A, 0xFF36364C, hovers[i]));
				}
				UI.textCentered(ctx, UI.t(UI.ellipsize(b.label(), UI.FONT, (int) bw - 8)),
					bx + bw / 2, y + 8, 0xFFEDEDF4);
			}
		}

		@Override
		public boolean mouseClicked(double mx, double my, int button) {
			if (!isOver(mx, my) || button != 0) {
				return false;
			}
			float bw = bw();
			// Finds the slot from the pointer offset, then rejects points in the gap after a
			// button. With bw 62.7, an offset of 70 gives slot 1, which is accepted, while 65
			// gives slot 0 but lies past its width, so the click is ignored.
			int i = (int) ((mx - x) / (bw + 6));
			if (i < 0 || i >= buttons.size() || mx - x - i * (bw + 6) > bw) {
				return false;
			}
			click();
			buttons.get(i).action().run();
			return true;
		}
	}

	/** Inline expandable color picker: saturation/value area + hue bar + presets. */
	@Environment(EnvType.CLIENT)
	public static class ColorPicker extends Widget {
		static final int[] PRESETS = {
			0xFFFFFFFF, 0xFFF87171, 0xFFFB923C, 0xFFFBBF24, 0xFF34D399, 0xFF22D3EE, 0xFF60A5FA, 0xFF8B5CF6, 0xFFF472B6, 0xFFFF8A65, 0xFF1A1446, 0xFF000000};
		final String label;
		final java.util.function.IntSupplier get;
		final java.util.function.IntConsumer set;
		boolean open;
		float openAnim;
		/**
		 * Set when a left press lands on the square or the bar, and reset to 0 on release; drags
		 * update only the part that was pressed.
		 */
		int drag; // 1 = sv area, 2 = hue bar
		/**
		 * Hue is kept apart from the color because greys and black carry none. Negative means not
		 * yet drawn.
		 */
		float hue = -1;

		public ColorPicker(String label, java.util.function.IntSupplier get,
						   java.util.function.IntConsumer set) {
			this.label = label;
			this.get = get;
			this.set = set;
		}

		@Override
		public float height() {
			// Grows smoothly from ROW to ROW + EXTRA as openAnim goes from 0 to 1, so the rows
			// below slide rather than jump.
			return ROW + EXTRA * openAnim;
		}

		static final float EXTRA = 84;

		float svX() {
			return x + 10;
		}

		float svY() {
			return y + ROW + 4;
		}

		/**
		 * The square and hue bar are at most 150 pixels wide and never more than half the row,
		 * leaving room for the presets on the right.
		 */
		float svW() {
			return Math.min(150, w * 0.5f);
		}

		float svH() {
			return 58;
		}

		float hueY() {
			return svY() + svH() + 6;
		}

		@Override
		public void render(class_332 ctx, int mx, int my, float dt) {
			// Hover is measured over the header row only, not the expanded area.
			hover = UI.approach(hover, (mx >= x && mx < x + w && my >= y && my < y + ROW) ? 1 : 0, 14f, dt);
			openAnim = UI.approach(openAnim, open ? 1 : 0, 16f, dt);
			int c = get.getAsInt();
			float[] hsv = UI.toHsv(c);
			// The stored hue follows the color only while it is saturated and bright enough to
			// have a meaningful hue and the hue bar is not being dragged, so picking grey or black
			// keeps the previous hue on the bar.
			if (hue < 0 || (drag != 2 && hsv[1] > 0.02f && hsv[2] > 0.02f)) {
				hue = hsv[0];
			}

			rowBg(ctx, this, height());
			label(ctx, this, label, null, ROW);

			// current color preview chip + hex
			String hex = String.format("#%06X", c & 0xFFFFFF);
			class_2561 ht = UI.t(hex);
			float sx = x + w - 38;
			UI.textScaled(ctx, ht, sx - UI.width(ht) * 0.8f - 6, y + 12, 0.8f, 0xFF9C9CB4);
			Render2D.rect(ctx, sx - 1, y + 6, 30, 18, 6, 0x40FFFFFF);
			Render2D.rect(ctx, sx, y + 7, 28, 16, 5, c | 0xFF000000);

			// Nearly closed pickers skip the expanded area, which is why this return comes before
			// the clipping that must be closed at the end.
			if (openAnim < 0.02f) {
				return;
			}
			// Limits drawing to the band below the header, up to the animated height, so the panel
			// is revealed gradually as it opens.
			ctx.method_44379((int) x, (int) (y + ROW), (int) (x + w), (int) (y + height()));
			// SV area: columns = saturation, rows = value
			int cols = (int) svW();
			for (int i = 0; i < cols; i++) {
				// Each one-pixel column is a vertical gradient from the full-value color at
				// saturation s down to black, which builds the saturation-value square.
				float s = (float) i / (cols - 1);
				int top = UI.fromHsv(hue, s, 1, 255);
				ctx.method_25296((int) svX() + i, (int) svY(), (int) svX() + i + 1,
					(int) (svY() + svH()), top, 0xFF000000);
			}
			float kx = svX() + hsv[1] * svW();
			float ky = svY() + (1 - hsv[2]) * svH();
			Render2D.circle(ctx, kx, ky, 3.5f, 0xFFFFFFFF);
			Render2D.circle(ctx, kx, ky, 2.2f, c | 0xFF000000);
			// hue bar
			for (int i = 0; i < cols; i++) {
				// Dividing by cols rather than cols - 1 keeps the last column just below hue 1,
				// which would wrap back to the starting color.
				ctx.method_25294((int) svX() + i, (int) hueY(), (int) svX() + i + 1,
					(int) hueY() + 8, UI.fromHsv((float) i / cols, 1, 1, 255));
			}
			float hx = svX() + hue * svW();
			Render2D.rect(ctx, hx - 1.5f, hueY() - 2, 3, 12, 1.5f, 0xFFFFFFFF);
			// presets
			float px = svX() + svW() + 14;
			float py = svY();
			for (int i = 0; i < PRESETS.length; i++) {
				// Twelve presets in a grid of six per row on an 18-pixel pitch with 14-pixel
				// swatches, which makes two rows.
				float bx = px + (i % 6) * 18, by = py + (i / 6) * 18;
				boolean over = mx >= bx && mx < bx + 14 && my >= by && my < by + 14;
				if (over) {
					Render2D.rect(ctx, bx - 1.5f, by - 1.5f, 17, 17, 5, 0x60FFFFFF);
				}
				Render2D.rect(ctx, bx, by, 14, 14, 4, PRESETS[i]);
			}
			UI.textScaled(ctx, UI.t("Kareden ton/parlaklık, çubuktan renk seç"),
				px, py + 42, 0.7f, 0xFF5F5F78);
			ctx.method_44380();
		}

		void applySv(double mx, double my) {
			float s = (float) class_3532.method_15350((mx - svX()) / svW(), 0, 1);
			// Value is inverted so the top edge of the square is full brightness and the bottom
			// edge is black.
			float v = 1 - (float) class_3532.method_15350((my - svY()) / svH(), 0, 1);
			set.accept(UI.fromHsv(hue, s, v, 255));
		}

		void applyHue(double mx) {
			// Capped just under 1 for the same wrap-around reason as the bar drawing.
			hue = (float) class_3532.method_15350((mx - svX()) / svW(), 0, 0.999);
			float[] hsv = UI.toHsv(get.getAsInt());
			// When the current color is nearly grey or nearly black, the defaults 0.8 and 0.9
			// stand in for its saturation and value, so choosing a hue from white or black gives a
			// visible color.
			float s = hsv[1] < 0.05f ? 0.8f : hsv[1];
			float v = hsv[2] < 0.05f ? 0.9f : hsv[2];
			set.accept(UI.fromHsv(hue, s, v, 255));
		}

		@Override
		public boolean mouseClicked(double mx, double my, int button) {
			if (!isOver(mx, my)) {
				return false;
			}
			// A click on the header row toggles the panel at any time; clicks below it act only
			// while open.
			if (my < y + ROW) {
				open = !open;
				click();
				return true;
			}
			if (!open) {
				return false;
			}
			if (mx >= svX() && mx <= svX() + svW() && my >= svY() && my <= svY() + svH()) {
				drag = 1;
				applySv(mx, my);
				return true;
			}
			if (mx >= svX() && mx <= svX() + svW() && my >= hueY() - 2 && my <= hueY() + 10) {
				drag = 2;
				applyHue(mx);
				return true;
			}
			float px = svX() + svW() + 14;
			float py = svY();
			for (int i = 0; i < PRESETS.length; i++) {
				float bx = px + (i % 6) * 18, by = py + (i / 6) * 18;
				if (mx >= bx && mx < bx + 14 && my >= by && my < by + 14) {
					set.accept(PRESETS[i]);
					// The hue is taken from the preset directly, so white or black presets still
					// reset the bar marker.
					hue = UI.toHsv(PRESETS[i])[0];
					click();
					return true;
				}
			}
			// Clicks anywhere else in the open panel are still consumed, so they do not reach
			// widgets beneath the expanded area.
			return true;
		}

		@Override
		public boolean mouseDragged(double mx, double my, int button) {
			if (drag == 1) {
				applySv(mx, my);
				return true;
			}
			if (drag == 2) {
				applyHue(mx);
				return true;
			}
			return false;
		}

		@Override
		public void mouseReleased(double mx, double my, int button) {
			drag = 0;
		}
	}
}
