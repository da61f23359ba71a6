/*
 * Turns SVG markup into cubic Bezier curves grouped per drawing element, for path, line, polyline,
 * polygon, rect, ellipse and circle tags. parseSvg is the only public entry: it flattens the text,
 * pulls out self-closing elements in document order, hands each to the parse method for its tag,
 * and then copies the element's stroke colour onto every curve it produced. Each parse method
 * reads attributes by plain substring search and passes the resulting points to a create method
 * that builds the BezierCurve list. Straight edges are curves with both control points null. Round
 * shapes are four cubic quarter arcs.
 */
package com.obmebex.gdx.shape.bezier;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Svg贝塞尔曲线解析器
 * Svg的 path/line/polyline/polygon/rect/ellipse/circle元素
 */
public class SvgBezierParser {
    /**
     * Scales a radius into the distance of a cubic quarter arc's control points from its end
     * points, so that four such arcs approximate a circle or ellipse.
     */
    private static final float BEZIER_CIRCLE_FACTOR = 0.550f;

    /**
     * Scans the text once per supported tag, each time taking the substring from the tag up to and
     * including the next "/>". The elements must be self-closing.
     */
    private List<String> extractElements(String svg) {
        TreeMap<Integer, String> temp = new TreeMap<Integer, String>();
        int startIndex = 0, i = 0;
        // startIndex moves to the found "/>", so each pass resumes after the last element of this
        // tag.
        while ((i = svg.indexOf("<path ", startIndex)) > 0) {
            int endIndex = svg.indexOf("/>", i);
            temp.put(i, svg.substring(i, endIndex + "/>".length()));
            startIndex = endIndex;
        }
        startIndex = 0;
        while ((i = svg.indexOf("<line ", startIndex)) > 0) {
            int endIndex = svg.indexOf("/>", i);
            temp.put(i, svg.substring(i, endIndex + "/>".length()));
            startIndex = endIndex;
        }
        startIndex = 0;
        while ((i = svg.indexOf("<polyline ", startIndex)) > 0) {
            int endIndex = svg.indexOf("/>", i);
            temp.put(i, svg.substring(i, endIndex + "/>".length()));
            startIndex = endIndex;
        }
        startIndex = 0;
        while ((i = svg.indexOf("<polygon ", startIndex)) > 0) {
            int endIndex = svg.indexOf("/>", i);
            temp.put(i, svg.substring(i, endIndex + "/>".length()));
            startIndex = endIndex;
        }
        startIndex = 0;
        while ((i = svg.indexOf("<rect ", startIndex)) > 0) {
            int endIndex = svg.indexOf("/>", i);
            temp.put(i, svg.substring(i, endIndex + "/>".length()));
            startIndex = endIndex;
        }
        startIndex = 0;
        while ((i = svg.indexOf("<ellipse ", startIndex)) > 0) {
            int endIndex = svg.indexOf("/>", i);
            temp.put(i, svg.substring(i, endIndex + "/>".length()));
            startIndex = endIndex;
        }
        startIndex = 0;
        while ((i = svg.indexOf("<circle ", startIndex)) > 0) {
            int endIndex = svg.indexOf("/>", i);
            temp.put(i, svg.substring(i, endIndex + "/>".length()));
            startIndex = endIndex;
        }
        // The TreeMap is keyed by start offset, so the list comes back in document order even
        // though the tags are scanned one type at a time.
        return new ArrayList<String>(temp.values());
    }

    /**
     * Reads only a stroke attribute written as stroke="#hex" and gives it to libGDX Color.valueOf.
     * Any other form, or a missing stroke, returns null, and the curves then keep their existing
     * colour.
     */
    private Color parseStrokeColor(String element) {
        int startIndex = element.indexOf("stroke=\"#");
        if (startIndex != -1) {
            // The hex text runs from just after the '#' up to the next double quote.
            String hexColor = element.substring(startIndex + "stroke=\"#".length(), element.indexOf("\"", startIndex + "stroke=\"#".length()));
            return Color.valueOf(hexColor);
        } else {
            return null;
        }
    }

    /**
     * Takes the d attribute of a path and splits it into one raw BezierCurve per command letter.
     * Only M, c, C, s, S, V, v, H, h, L and l are matched. Coordinates are still as written, and
     * relative ones are resolved later in parsePath.
     */
    private List<BezierCurve> parsePathSegments(String element) {
        int startIndex = element.indexOf(" d=\"");
        String pathText = element.substring(startIndex + " d=\"".length(), element.indexOf("\"", startIndex + " d=\"".length()));
        List<BezierCurve> segments = new ArrayList<BezierCurve>();
        // Each match is a command letter followed by digits, commas, minus signs and dots. For
        // "M10,20c5,0,5,10,10,10" it yields "M10,20" and "c5,0,5,10,10,10".
        Matcher m = Pattern.compile("[McCsSVvHhLl][\\d,-.]*")
                .matcher(pathText);
        while (m.find()) {
            String mathStr = m.group(0);
            segments.add(parseCommandSegment(mathStr));
        }
        return segments;
    }

    /**
     * Builds one curve from one command string. The numbers fill the control and end points in
     * order, so "C" expects six values, "S" four, "L" two and "H" or "V" one. With fewer values,
     * get throws IndexOutOfBoundsException.
     */
    private BezierCurve parseCommandSegment(String segment) {
        List<Float> paramNumList = new ArrayList<Float>();
        // An optional minus run followed by digits and dots, so "c1.5-2,3" gives 1.5, -2 and 3. A
        // minus sign also separates numbers written without commas.
        Matcher m = Pattern.compile("[-]*[\\d.]+").matcher(segment);
        while (m.find()) {
            String mathStr = m.group(0);
            try {
                float n = Float.parseFloat(mathStr);
                paramNumList.add(n);
            } catch (NumberFormatException e) {
                Gdx.app.log("PopupWriteWorld", "the number is not valid");
                break;
            }
        }
        BezierCurve curve = new BezierCurve();
        // The first character keeps its case, and that case tells applyRelativeCommand whether the
        // numbers are relative.
        curve.name = segment.substring(0, 1);
        if (curve.name.equals("M")) {
            curve.endPoint = new Vector2(paramNumList.get(0), paramNumList.get(1));
        } else if (curve.name.equals("c") || curve.name.equals("C")) {
            curve.controlPoint1 = new Vector2(paramNumList.get(0), paramNumList.get(1));
            curve.controlPoint2 = new Vector2(paramNumList.get(2), paramNumList.get(3));
            curve.endPoint = new Vector2(paramNumList.get(4), paramNumList.get(5));
        } else if (curve.name.equals("s") || curve.name.equals("S")) {
            curve.controlPoint2 = new Vector2(paramNumList.get(0), paramNumList.get(1));
            curve.endPoint = new Vector2(paramNumList.get(2), paramNumList.get(3));
        } else if (curve.name.equals("V") || curve.name.equals("v")) {
            // A vertical move carries only y here. applyRelativeCommand fills x from the previous
            // end point.
            curve.endPoint = new Vector2();
            curve.endPoint.y = paramNumList.get(0);
            curve.controlPoint1 = null;
            curve.controlPoint2 = null;
        } else if (curve.name.equals("H") || curve.name.equals("h")) {
            curve.endPoint = new Vector2();
            curve.endPoint.x = paramNumList.get(0);
            curve.controlPoint1 = null;
            curve.controlPoint2 = null;
        } else if (curve.name.equals("L") || curve.name.equals("l")) {
            curve.endPoint = new Vector2();
            curve.endPoint.x = paramNumList.get(0);
            curve.endPoint.y = paramNumList.get(1);
            curve.controlPoint1 = null;
            curve.controlPoint2 = null;
        } else {
            Gdx.app.log("PopupWriteWorld", "the curve type is not supported");
        }
        return curve;
    }

    /**
     * Reads cx, cy and r and places the four extreme points in the order top (smaller y), right,
     * bottom, left. For cx=50, cy=50, r=20 they are (50,30), (70,50), (50,70) and (30,50).
     */
    private List<BezierCurve> parseCircle(String element) {
        Vector2 centerPoint = new Vector2();
        int start = element.indexOf("cx=\"") + "cx=\"".length();
        centerPoint.x = Float.parseFloat(element.substring(start, element.indexOf("\"", start)));
        start = element.indexOf("cy=\"") + "cy=\"".length();
        centerPoint.y = Float.parseFloat(element.substring(start, element.indexOf("\"", start)));
        start = element.indexOf("r=\"") + "r=\"".length();
        float radius = Float.parseFloat(element.substring(start, element.indexOf("\"", start)));
        Vector2[] outerPoints = new Vector2[4];
        outerPoints[0] = new Vector2(centerPoint.x, centerPoint.y - radius);
        outerPoints[1] = new Vector2(centerPoint.x + radius, centerPoint.y);
        outerPoints[2] = new Vector2(centerPoint.x, centerPoint.y + radius);
        outerPoints[3] = new Vector2(centerPoint.x - radius, centerPoint.y);
        return createCircleSegments(outerPoints, radius);
    }

    /**
     * Same as parseCircle, but the vertical extremes use ry and the horizontal ones use rx.
     */
    private List<BezierCurve> parseEllipse(String element) {
        Vector2 centerPoint = new Vector2();
        int start = element.indexOf("cx=\"") + "cx=\"".length();
        centerPoint.x = Float.parseFloat(element.substring(start, element.indexOf("\"", start)));
        start = element.indexOf("cy=\"") + "cy=\"".length();
        centerPoint.y = Float.parseFloat(element.substring(start, element.indexOf("\"", start)));
        start = element.indexOf("rx=\"") + "rx=\"".length();
        float rx = Float.parseFloat(element.substring(start, element.indexOf("\"", start)));
        start = element.indexOf("ry=\"") + "ry=\"".length();
        float ry = Float.parseFloat(element.substring(start, element.indexOf("\"", start)));
        Vector2[] outerPoints = new Vector2[4];
        outerPoints[0] = new Vector2(centerPoint.x, centerPoint.y - ry);
        outerPoints[1] = new Vector2(centerPoint.x + rx, centerPoint.y);
        outerPoints[2] = new Vector2(centerPoint.x, centerPoint.y + ry);
        outerPoints[3] = new Vector2(centerPoint.x - rx, centerPoint.y);
        return createEllipseSegments(outerPoints, rx, ry);
    }

    /**
     * Reads x1, y1, x2 and y2 into two points and returns a single straight segment between them.
     */
    private List<BezierCurve> parseLine(String element) {
        Vector2[] usedPoints = new Vector2[2];
        for (int i = 0; i < 2; ++i) {
            usedPoints[i] = new Vector2();
        }
        int start = element.indexOf("x1=\"") + "x1=\"".length();
        String usedXStr = element.substring(start, element.indexOf("\"", start));
        usedPoints[0].x = Float.parseFloat(usedXStr);

        start = element.indexOf("y1=\"") + "y1=\"".length();
        String usedYStr = element.substring(start, element.indexOf("\"", start));
        usedPoints[0].y = Float.parseFloat(usedYStr);

        start = element.indexOf("x2=\"") + "x2=\"".length();
        usedXStr = element.substring(start, element.indexOf("\"", start));
        usedPoints[1].x = Float.parseFloat(usedXStr);

        start = element.indexOf("y2=\"") + "y2=\"".length();
        usedYStr = element.substring(start, element.indexOf("\"", start));
        usedPoints[1].y = Float.parseFloat(usedYStr);

        return createLineSegment(usedPoints);
    }

    /**
     * Runs two passes. The first resolves each command against the curve before it, so start
     * points, relative offsets and reflected controls are known. The second drops the M segments,
     * leaving only drawable curves.
     */
    private List<BezierCurve> parsePath(String element) {
        List<BezierCurve> segments = parsePathSegments(element);
        BezierCurve lastCurve = null;
        for (int i = 0; i < segments.size(); ++i) {
            BezierCurve segment = segments.get(i);
            // The first segment has no predecessor and is never resolved. A move command is also
            // never resolved, so its end point stays absolute as written.
            if (!segment.name.equals("M") && lastCurve != null) {
                applyRelativeCommand(lastCurve, segment);
            }
            lastCurve = segment;
        }
        // Move segments only supply a start position to the next curve, so they produce no output
        // curve.
        List<BezierCurve> resultSegments = new ArrayList<BezierCurve>();
        for (int i = 0; i < segments.size(); ++i) {
            BezierCurve s = segments.get(i);
            if (!s.name.equals("M")) {
                BezierCurve newCurve = new BezierCurve(
                        s.startPoint,
                        s.controlPoint1,
                        s.controlPoint2,
                        s.endPoint);
                resultSegments.add(newCurve);
            }
        }
        return resultSegments;
    }

    /**
     * Points are read from pairs of numbers separated by spaces or commas. With an odd count, the
     * last number is ignored.
     */
    private List<BezierCurve> parsePolyline(String element) {
        int start = element.indexOf("points=\"") + "points=\"".length();
        String pointsStr = element.substring(start, element.indexOf("\"", start));
        // Turning spaces into commas lets "0,0 10,0" and "0 0 10 0" split the same way.
        String[] nums = pointsStr.replace(" ", ",").split(",");
        Vector2[] usedPoints = new Vector2[nums.length / 2];
        for (int i = 0; i < nums.length / 2; ++i) {
            usedPoints[i] = new Vector2();
            usedPoints[i].x = Float.parseFloat(nums[i * 2]);
            usedPoints[i].y = Float.parseFloat(nums[i * 2 + 1]);
        }
        return createChainSegments(usedPoints);
    }

    /**
     * Builds a closed outline. An extra final point copies the first, so a polygon with n points
     * yields n edges.
     */
    private List<BezierCurve> parsePolygon(String element) {
        int start = element.indexOf("points=\"") + "points=\"".length();
        String pointsStr = element.substring(start, element.indexOf("\"", start));
        String[] nums = pointsStr.replace(" ", ",").split(",");
        // For "0,0 10,0 10,10" there are six numbers, so three points plus one closing point give
        // three segments.
        Vector2[] usedPoints = new Vector2[nums.length / 2 + 1];
        for (int i = 0; i < nums.length / 2 + 1; ++i) {
            usedPoints[i] = new Vector2();
        }
        for (int i = 0; i < nums.length / 2; ++i) {
            usedPoints[i].x = Float.parseFloat(nums[i * 2]);
            usedPoints[i].y = Float.parseFloat(nums[i * 2 + 1]);
        }
        // This is a copy, so the closing point is a separate Vector2 and not the first point's
        // instance.
        usedPoints[nums.length / 2] = usedPoints[0].cpy();

        return createPolylineSegments(usedPoints);
    }

    /**
     * Reads x, y, width and height and walks the corners from (x,y) through (x,y+h), (x+w,y+h) and
     * (x+w,y) back to (x,y). For x=10, y=20, width=30, height=40 this gives (10,20), (10,60),
     * (40,60), (40,20), (10,20), which become four segments.
     */
    private List<BezierCurve> parseRect(String element) {
        Vector2[] usedPoints = new Vector2[2];
        for (int i = 0; i < 2; ++i) {
            usedPoints[i] = new Vector2();
        }
        int start = element.indexOf("x=\"") + "x=\"".length();
        String usedXStr = element.substring(start, element.indexOf("\"", start));
        usedPoints[0].x = Float.parseFloat(usedXStr);
        start = element.indexOf("y=\"") + "y=\"".length();
        String usedYStr = element.substring(start, element.indexOf("\"", start));
        usedPoints[0].y = Float.parseFloat(usedYStr);
        start = element.indexOf("width=\"") + "width=\"".length();
        usedXStr = element.substring(start, element.indexOf("\"", start));
        usedPoints[1].x = Float.parseFloat(usedXStr);
        start = element.indexOf("height=\"") + "height=\"".length();
        usedYStr = element.substring(start, element.indexOf("\"", start));
        usedPoints[1].y = Float.parseFloat(usedYStr);
        Vector2[] points = new Vector2[5];
        for (int i = 0; i < 5; ++i) {
            points[i] = new Vector2();
        }
        // points[0] and points[4] replace the fresh vectors with copies, so the first and last
        // corners are distinct objects.
        points[0] = usedPoints[0].cpy();
        points[1].x = points[0].x;
        points[1].y = points[0].y + usedPoints[1].y;
        points[2].x = points[1].x + usedPoints[1].x;
        points[2].y = points[1].y;
        points[3].x = points[2].x;
        points[3].y = points[2].y - usedPoints[1].y;
        points[4] = points[0].cpy();
        return createLinearSegments(points);
    }

    /**
     * Line breaks and tabs are removed first, so an element written across several lines becomes
     * one substring and its attributes can be found by indexOf. The result has one inner list per
     * recognised element, in document order.
     */
    public List<List<BezierCurve>> parseSvg(String svg) {
        svg = svg.replace("\n", "");
        svg = svg.replace("\r", "");
        svg = svg.replace("\t", "");
        List<String> svgElements = extractElements(svg);
        List<List<BezierCurve>> curves = new ArrayList<List<BezierCurve>>();
        for (int i = 0; i < svgElements.size(); ++i) {
            String element = svgElements.get(i);
            List<BezierCurve> segments = null;
            if (element.startsWith("<path")) {
                segments = parsePath(element);
            } else if (element.startsWith("<line")){
                segments = parseLine(element);
            } else if (element.startsWith("<polyline")) {
                segments = parsePolyline(element);
            } else if (element.startsWith("<polygon")) {
                segments = parsePolygon(element);
            } else if (element.startsWith("<rect")) {
                segments = parseRect(element);
            } else if (element.startsWith("<ellipse")) {
                segments = parseEllipse(element);
            } else if (element.startsWith("<circle")) {
                segments = parseCircle(element);
            }
            // Each curve gets its own copy of the colour, so changing one curve's colour later
            // does not affect the others.
            if (segments != null && segments.size() > 0) {
                Color color = parseStrokeColor(element);
                if (color != null) {
                    for (BezierCurve b : segments) {
                        b.color = color.cpy();
                    }
                }
            }
            // Every recognised element adds a list, even an empty one, such as a path made only of
            // move commands.
            if (segments != null) {
                curves.add(segments);
            }
        }
        return curves;
    }


    /**
     * Joins consecutive points into n-1 straight segments. Neighbouring segments share the same
     * Vector2 instance at their common point.
     */
    private List<BezierCurve> createPolylineSegments(Vector2[] outerPoints) {
        List<BezierCurve> segments = new ArrayList<BezierCurve>();
        int i = 0;
        while (i < outerPoints.length - 1) {
            // The ++i inside the call both takes the end point and moves the loop forward.
            segments.add(new BezierCurve(outerPoints[i], null, null, outerPoints[++i]));
        }
        return segments;
    }

    private List<BezierCurve> createLinearSegments(Vector2[] outerPoints) {
        List<BezierCurve> segments = new ArrayList<BezierCurve>();
        int i = 0;
        while (i < outerPoints.length - 1) {
            segments.add(new BezierCurve(outerPoints[i], null, null, outerPoints[++i]));
        }
        return segments;
    }

    /**
     * Chains the points into straight segments like createPolylineSegments. It reads indexes 0 to
     * 2 directly, so it needs at least three points.
     */
    private List<BezierCurve> createChainSegments(Vector2[] outerPoints) {
        List<BezierCurve> segments = new ArrayList<BezierCurve>();
        segments.add(new BezierCurve(outerPoints[0], null, null, outerPoints[1]));
        segments.add(new BezierCurve(outerPoints[1], null, null, outerPoints[2]));
        if (outerPoints.length > 3) {
            for (int i = 3; i < outerPoints.length; ++i) {
                segments.add(new BezierCurve(outerPoints[i - 1], null, null, outerPoints[i]));
            }
        }
        return segments;
    }

    /**
     * Makes one path command absolute using the previous curve's end point. Lowercase c and s
     * offsets are added to the previous end and renamed to uppercase. h, v and l add their offset
     * to the matching axis, while H and V copy the missing axis from the previous end. Uppercase C
     * and L only receive a start point.
     */
    private void applyRelativeCommand(BezierCurve lastCurve, BezierCurve segment) {
        // Converting s to S here lets the reflection step at the end also apply to relative smooth
        // curves.
        if (segment.name.equals("s")) {
            segment.name = "S";
            segment.endPoint.add(lastCurve.endPoint);
            segment.controlPoint2.add(lastCurve.endPoint);
        }
        // Example: after M10,20, "c5,0,5,10,10,10" gives control points (15,20) and (15,30) and
        // end point (20,30).
        if (segment.name.equals("c")) {
            segment.name = "C";
            segment.endPoint.add(lastCurve.endPoint);
            segment.controlPoint2.add(lastCurve.endPoint);
            segment.controlPoint1.add(lastCurve.endPoint);
        }
        if (segment.name.equals("V")) {
            segment.startPoint = lastCurve.endPoint.cpy();
            segment.endPoint.x = segment.startPoint.x;
        }
        if (segment.name.equals("H")) {
            segment.startPoint = lastCurve.endPoint.cpy();
            segment.endPoint.y = segment.startPoint.y;
        }
        if (segment.name.equals("v")) {
            segment.startPoint = lastCurve.endPoint.cpy();
            segment.endPoint.x = segment.startPoint.x;
            segment.endPoint.y += segment.startPoint.y;
        }
        if (segment.name.equals("h")) {
            segment.startPoint = lastCurve.endPoint.cpy();
            segment.endPoint.y = segment.startPoint.y;
            segment.endPoint.x += segment.startPoint.x;
        }
        if (segment.name.equals("l")) {
            segment.startPoint = lastCurve.endPoint.cpy();
            segment.endPoint.y += segment.startPoint.y;
            segment.endPoint.x += segment.startPoint.x;
        }
        // The start point becomes the previous curve's own end-point object, not a copy, so the
        // two curves share that Vector2 and moving one moves the other.
        segment.startPoint = lastCurve.endPoint;
        if (segment.name.equals("S")) {
            // The first control point of a smooth curve mirrors the previous second control point
            // through the previous end point, computed as 2·end − control2. An end of (20,30) with
            // control (15,30) gives (25,30).
            segment.controlPoint1 = lastCurve.endPoint.cpy().scl(2.0F).sub(lastCurve.controlPoint2);
        }
    }

    /**
     * Joins the four extreme points clockwise (top, right, bottom, left) with quarter arcs. Each
     * control point is pushed along the tangent by rx·factor horizontally or ry·factor vertically.
     */
    private List<BezierCurve> createEllipseSegments(Vector2[] outerPoints, float rx, float ry) {
        List<BezierCurve> segments = new ArrayList<BezierCurve>();
        float factor = BEZIER_CIRCLE_FACTOR;
        float xOff = rx * factor;
        float yOff = ry * factor;
        // Example with rx=20: xOff is 11, so from (50,30) the first control point is (61,30).
        segments.add(new BezierCurve(outerPoints[0], new Vector2(outerPoints[0].x + xOff, outerPoints[0].y), new Vector2(outerPoints[1].x, outerPoints[1].y - yOff), outerPoints[1]));
        segments.add(new BezierCurve(outerPoints[1], new Vector2(outerPoints[1].x, outerPoints[1].y + yOff), new Vector2(outerPoints[2].x + xOff, outerPoints[2].y), outerPoints[2]));
        segments.add(new BezierCurve(outerPoints[2], new Vector2(outerPoints[2].x - xOff, outerPoints[2].y), new Vector2(outerPoints[3].x, outerPoints[3].y + yOff), outerPoints[3]));
        segments.add(new BezierCurve(outerPoints[3], new Vector2(outerPoints[3].x, outerPoints[3].y - yOff), new Vector2(outerPoints[0].x - xOff, outerPoints[0].y), outerPoints[0]));
        return segments;
    }

    /**
     * Same construction as createEllipseSegments with one radius on both axes. For r=20 about
     * (50,50) the first arc runs from (50,30) through controls (61,30) and (70,39) to (70,50).
     */
    private List<BezierCurve> createCircleSegments(Vector2[] outerPoints, float radius) {
        List<BezierCurve> segments = new ArrayList<BezierCurve>();
        float factor = BEZIER_CIRCLE_FACTOR;
        float radiusOff = radius * factor;
        segments.add(new BezierCurve(outerPoints[0], new Vector2(outerPoints[0].x + radiusOff, outerPoints[0].y), new Vector2(outerPoints[1].x, outerPoints[1].y - radiusOff), outerPoints[1]));
        segments.add(new BezierCurve(outerPoints[1], new Vector2(outerPoints[1].x, outerPoints[1].y + radiusOff), new Vector2(outerPoints[2].x + radiusOff, outerPoints[2].y), outerPoints[2]));
        segments.add(new BezierCurve(outerPoints[2], new Vector2(outerPoints[2].x - radiusOff, outerPoints[2].y), new Vector2(outerPoints[3].x, outerPoints[3].y + radiusOff), outerPoints[3]));
        segments.add(new BezierCurve(outerPoints[3], new Vector2(outerPoints[3].x, outerPoints[3].y - radiusOff), new Vector2(outerPoints[0].x - radiusOff, outerPoints[0].y), outerPoints[0]));
        return segments;
    }

    /**
     * Returns a one-element list holding a straight segment from the first point to the second.
     */
    private List<BezierCurve> createLineSegment(Vector2[] outerPoints) {
        List<BezierCurve> segments = new ArrayList<BezierCurve>();
        segments.add(new BezierCurve(outerPoints[0], null, null, outerPoints[1]));
        return segments;
    }

    /**
     * Emits concentric rings of four arcs. Each pass moves every outer point 10 units inward and
     * shrinks width and height by 10, until either is 10 or less. It writes the moved points back
     * into the caller's array.
     */
    private List<BezierCurve> createRoundedRectSegments(Vector2[] outerPoints, float width, float height) {
        List<BezierCurve> path = new ArrayList<BezierCurve>();
        int r = 10;
        // For width and height of 25, passes run at 25 and 15, giving two rings and eight curves.
        // A size of 10 or less gives an empty list.
        while (width > 10 && height > 10) {
            // r is only applied to the points. The control offsets below use the current width and
            // height.
            outerPoints[0] = new Vector2(outerPoints[0].x, outerPoints[0].y + r);
            outerPoints[1] = new Vector2(outerPoints[1].x - r, outerPoints[1].y);
            outerPoints[2] = new Vector2(outerPoints[2].x, outerPoints[2].y - r);
            outerPoints[3] = new Vector2(outerPoints[3].x + r, outerPoints[3].y);
            float factor = BEZIER_CIRCLE_FACTOR;
            float xOff = width * factor;
            float yOff = height * factor;
            path.add(new BezierCurve(outerPoints[0], new Vector2(outerPoints[0].x + xOff, outerPoints[0].y), new Vector2(outerPoints[1].x, outerPoints[1].y - yOff), outerPoints[1]));
            path.add(new BezierCurve(outerPoints[1], new Vector2(outerPoints[1].x, outerPoints[1].y + yOff), new Vector2(outerPoints[2].x + xOff, outerPoints[2].y), outerPoints[2]));
            path.add(new BezierCurve(outerPoints[2], new Vector2(outerPoints[2].x - xOff, outerPoints[2].y), new Vector2(outerPoints[3].x, outerPoints[3].y + yOff), outerPoints[3]));
            path.add(new BezierCurve(outerPoints[3], new Vector2(outerPoints[3].x, outerPoints[3].y - yOff), new Vector2(outerPoints[0].x - xOff, outerPoints[0].y), outerPoints[0]));
            width = width - 10;
            height = height - 10;
        }
        return path;
    }

    /**
     * Like createRoundedRectSegments but driven by a single radius. Each ring steps the points 10
     * units inward and lowers the radius by 10, so radius 25 yields two rings, while 10 or less
     * yields none.
     */
    private List<BezierCurve> createRoundedCircleSegments(Vector2[] outerPoints, float radius) {
        List<BezierCurve> path = new ArrayList<BezierCurve>();
        // The caller's outerPoints array is overwritten on each pass, so after the call it holds
        // the innermost ring's points.
        while (radius > 10) {
            outerPoints[0] = new Vector2(outerPoints[0].x, outerPoints[0].y + 10);
            outerPoints[1] = new Vector2(outerPoints[1].x - 10, outerPoints[1].y);
            outerPoints[2] = new Vector2(outerPoints[2].x, outerPoints[2].y - 10);
            outerPoints[3] = new Vector2(outerPoints[3].x + 10, outerPoints[3].y);
            float factor = BEZIER_CIRCLE_FACTOR;
            float radiusOff = radius * factor;
            path.add(new BezierCurve(outerPoints[0], new Vector2(outerPoints[0].x + radiusOff, outerPoints[0].y), new Vector2(outerPoints[1].x, outerPoints[1].y - radiusOff), outerPoints[1]));
            path.add(new BezierCurve(outerPoints[1], new Vector2(outerPoints[1].x, outerPoints[1].y + radiusOff), new Vector2(outerPoints[2].x + radiusOff, outerPoints[2].y), outerPoints[2]));
            path.add(new BezierCurve(outerPoints[2], new Vector2(outerPoints[2].x - radiusOff, outerPoints[2].y), new Vector2(outerPoints[3].x, outerPoints[3].y + radiusOff), outerPoints[3]));
            path.add(new BezierCurve(outerPoints[3], new Vector2(outerPoints[3].x, outerPoints[3].y - radiusOff), new Vector2(outerPoints[0].x - radiusOff, outerPoints[0].y), outerPoints[0]));
            radius = radius - 10;
        }
        return path;
    }
}
