/*
 * Draws an edge along y = 0 into a ShapePathBuilder with a circular cutout sized by fabSize and
 * fabMargin. The path runs left to right: a line to the left rounded corner, the corner arc, the
 * cutout (one arc, or two arcs joined by a line), the mirrored right corner, then a line to the
 * end x. When fabSize is zero, or the computed vertical offset reaches the cutout radius, the edge
 * is one straight line.
 */
package app.bottombar;

import util.StringUtils;

import app.media.internal.PlatformCallbacks;
import app.media.internal.ShapePathBuilder;

public final class CradleEdgeTreatment extends PlatformCallbacks implements Cloneable
{
    public float fabMargin;
    public float cornerRadius;
    public float cradleOffset;
    public float fabSize;
    /**
     * -1 means unset and forces the single-arc cutout.
     */
    public float previousFabSize = -1;
    public float horizontalOffset;

    public CradleEdgeTreatment(float fabMargin, float cornerRadius, float cradleOffset)
    {
        super(0);
        this.fabMargin = fabMargin;
        this.cornerRadius = cornerRadius;
        if (cradleOffset < 0.0F)
        {
            throw new IllegalArgumentException("cradleVerticalOffset must be positive.");
        } else
        {
            this.cradleOffset = cradleOffset;
            this.horizontalOffset = 0.0F;
            return;
        }
    }

    @Override
    public final void applyCornerRadius(float verticalOffset, float xOffset, float interpolation, ShapePathBuilder
            shapePath)
    {
        // With no cutout, the first argument serves as the x where the edge ends.
        if (fabSize == 0.0F)
        {
            shapePath.lineTo(verticalOffset, 0.0F);
            return;
        }
        // Cutout radius: fabMargin 5 and fabSize 40 give 25.
        float middle = (fabMargin * 2.0F + fabSize) / 2.0F;
        float shapeCornerRadius = interpolation * cornerRadius;
        float currentHorizontalOffset = xOffset + horizontalOffset;
        float currentVerticalOffset = StringUtils.interpolate(1.0F, interpolation,
                middle, cradleOffset * interpolation);
        float cradleVerticalOffsetRatio = currentVerticalOffset / middle;
        // With the offset at or above the radius, the cutout circle would lie wholly above the
        // edge.
        if ((double) cradleVerticalOffsetRatio >= 1.0D)
        {
            shapePath.lineTo(verticalOffset, 0.0F);
            return;
        }

        float previousVerticalOffset = previousFabSize * interpolation;
        // The single arc is used when previousFabSize is unset or about half of fabSize. With
        // fabSize 40, a previousFabSize of 20 gives a difference of 0 and takes the single arc,
        // while 15 gives 10 and takes the split path. The split path adds 1.75 degrees to the
        // cutout angle and uses 0 in place of currentVerticalOffset.
        boolean transformationNeedsSmoothing = previousFabSize == -1.0F || Math.abs(previousFabSize * 2.0F -
                fabSize) < 0.1F;
        float smoothedVerticalOffset = transformationNeedsSmoothing ? 0.0F : 1.75F;
        float smoothedCradleVerticalOffsetRatio = transformationNeedsSmoothing ? currentVerticalOffset : 0.0F;

        float cornerCircleRadius = middle + shapeCornerRadius;
        float cornerVerticalOffset = smoothedCradleVerticalOffsetRatio + shapeCornerRadius;
        // Pythagoras between the cutout centre and a corner centre. With radius 25, corner radius
        // 4 and an offset of 0, sqrt(29*29 - 4*4) ≈ 28.72, so the corners sit at centre ± 28.72.
        float cornerXOffset = (float) Math.sqrt(cornerCircleRadius * cornerCircleRadius -
                cornerVerticalOffset * cornerVerticalOffset);
        float leftCornerXOffset = currentHorizontalOffset - cornerXOffset;
        float rightCornerXOffset = currentHorizontalOffset + cornerXOffset;
        float rotationTangent = cornerXOffset / cornerVerticalOffset;
        // Continuing the example, atan(28.72 / 4) ≈ 82.07 degrees, which gives a cutoutArcAngle of
        // about 7.93.
        float tanRotationAngle = (float) Math.toDegrees(Math.atan(rotationTangent));
        float cutoutArcAngle = 90.0F - tanRotationAngle + smoothedVerticalOffset;
        // The line stops at the top of the left corner oval, where the 270-degree arc begins, so
        // the path has no gap.
        shapePath.lineTo(leftCornerXOffset, 0.0F);
        float cornerDiameter = shapeCornerRadius * 2.0F;
        shapePath.addArc(leftCornerXOffset - shapeCornerRadius, 0.0F, leftCornerXOffset +
                shapeCornerRadius, cornerDiameter, 270.0F, tanRotationAngle);
        if (transformationNeedsSmoothing)
        {
            shapePath.addArc(currentHorizontalOffset - middle, -middle - smoothedCradleVerticalOffsetRatio, currentHorizontalOffset +
                    middle, middle - smoothedCradleVerticalOffsetRatio, 180.0F - cutoutArcAngle,
                    cutoutArcAngle * 2.0F - 180.0F);
        }
        else
        {
            float transformedFabSize = previousVerticalOffset + fabMargin;
            float doubleTransformedFabSize = previousVerticalOffset * 2.0F;
            shapePath.addArc(currentHorizontalOffset - middle, -transformedFabSize, currentHorizontalOffset -
                    middle + (fabMargin + doubleTransformedFabSize), transformedFabSize, 180.0F - cutoutArcAngle,
                    (cutoutArcAngle * 2.0F - 180.0F) / 2.0F);
            shapePath.lineTo(currentHorizontalOffset + middle - (fabMargin / 2.0F + previousVerticalOffset),
                    fabMargin + previousVerticalOffset);
            transformedFabSize = previousVerticalOffset + fabMargin;
            shapePath.addArc(currentHorizontalOffset + middle - (doubleTransformedFabSize + fabMargin), -transformedFabSize,
                    currentHorizontalOffset + middle, transformedFabSize, 90.0F, cutoutArcAngle + -90.0F);
        }
        // Mirrors the left corner: the arc starts tanRotationAngle before 270 and ends at the top
        // of the right oval.
        shapePath.addArc(rightCornerXOffset - shapeCornerRadius, 0.0F, rightCornerXOffset +
                shapeCornerRadius, cornerDiameter, 270.0F - tanRotationAngle, tanRotationAngle);
        shapePath.lineTo(verticalOffset, 0.0F);
    }
}
