/*
 * No-op implementation of h2_2. Each override below has an empty body, so an instance can be
 * passed wherever that listener type is required and every callback it receives is discarded
 * without side effects.
 */
package app.main;

import java.util.List;

import o6.y_2;

import q4.d2_2;
import q4.f2_2;
import q4.g2;
import q4.h2_2;
import q4.i2_2;
import q4.j1_2;
import q4.l1_2;
import q4.r_2;
import q4.s_2;
import q4.z2_2;

public final class EmptyPlayerListener implements h2_2 {
    /**
     * The class has no fields, so one instance can be shared across several registrations without
     * the registrations affecting each other.
     */
    @Override
    public final void A(int i, boolean z) {
    }

    @Override
    public final void D(f2_2 value) {
    }

    @Override
    public final void E(s_2 value) {
    }

    @Override
    public final void F(l1_2 value) {
    }

    @Override
    public final void G(int i, i2_2 first, i2_2 second) {
    }

    @Override
    public final void H(z2_2 value) {
    }

    @Override
    public final void I() {
    }

    @Override
    public final void K(boolean z) {
    }

    @Override
    public final void a(int i) {
    }

    @Override
    public final void b(y_2 value) {
    }

    @Override
    public final void d(e6.c_2 value) {
    }

    @Override
    public final void f(int i) {
    }

    @Override
    public final void i(g2 value) {
    }

    @Override
    public final void j(j5.b_2 value) {
    }

    @Override
    public final void l(int i) {
    }

    @Override
    public final void m(s6.y_2 value) {
    }

    @Override
    public final void o(j1_2 value, int i) {
    }

    /**
     * The cue list is neither read nor kept, so a null or empty list makes no difference here.
     */
    @Override
    public final void onCues(List list) {
    }

    /**
     * Both the play flag and the state code are dropped; nothing here reacts to player state
     * changes.
     */
    @Override
    public final void onPlayerStateChanged(boolean z, int i) {
    }

    @Override
    public final void onRenderedFirstFrame() {
    }

    @Override
    public final void onRepeatModeChanged(int i) {
    }

    @Override
    public final void onShuffleModeEnabledChanged(boolean z) {
    }

    @Override
    public final void p() {
    }

    @Override
    public final void r(boolean z) {
    }

    @Override
    public final void s(d2_2 value) {
    }

    @Override
    public final void u(s_2 value) {
    }

    /**
     * Both int arguments are ignored, including zero or negative values.
     */
    @Override
    public final void v(int i, int i2) {
    }

    @Override
    public final void x(r_2 value) {
    }

    @Override
    public final void y(boolean z) {
    }
}
