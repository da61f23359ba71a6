/*
 * Runs a popup exercise where the player traces one word taken from the game arguments. init lays
 * out six candidate characters, five random distractors from a choices file plus the target, as
 * plain sprites and as winged spine entities, and markReady waits one second before the book
 * animation brings the winged ones in. startGame reads the word's SVG trace file twice: loadTrace
 * samples every path, line, polyline, polygon and rect into 200-point runs ordered into strokes by
 * a curve-type file, and loadBezierCurves builds traceCurves, which draw paints. The public fields
 * drawCount and strokePoints, together with the witch entity's stroke index, decide how much of
 * the trace is painted in the finished colour. reload removes the distractors, plays the stone and
 * book end animations and then calls game.finish; on TV launches a selection manager walks the
 * witch entity along strokePoints on confirm.
 */
package com.obmebex.lms.zhstory.popup.write;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Bezier;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.animation.AnimationCompleteListener;
import com.obmebex.gdx.animation.AnimationEntity;
import com.obmebex.gdx.animation.AnimationEventListener;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.config.DisplayConfig;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.gdx.jade.JadeItem;
import com.obmebex.gdx.shape.bezier.BezierCurve;
import com.obmebex.gdx.shape.bezier.BezierRenderer;
import com.obmebex.gdx.shape.bezier.SvgBezierParser;
import com.obmebex.gdx.tv.manager.TVSelectManager;
import com.obmebex.gdx.tv.manager.TVSelectionControl;
import com.obmebex.gdx.util.Rand;
import com.obmebex.lib.gdx.core.GameSetup;
import com.obmebex.lib.gdx.core.LaunchType;
import com.obmebex.lms.zhstory.BasePopupWorld;
import com.obmebex.lms.zhstory.framework.entity.BezierTraceEntity;
import com.obmebex.lms.zhstory.popup.write.entity.CharacterDraggingEntity;
import com.obmebex.lms.zhstory.popup.write.entity.WitchGame2Character;
import com.obmebex.lms.zhstory.popup.write.entity.WitchGame2Entity;

import app.action2.SequenceAction;
import f.g.b.locale.TextUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PopupWriteWorld extends BasePopupWorld {

    /**
     * The trace file is laid out for a 1500 by 800 world; loadTrace shifts the trace entity by
     * minus half the difference to the display size, so a display 1280 wide gives -(1500 - 1280) /
     * 2 = -110 on x.
     */
    private static final int WORLD_WIDTH = 1500;
    private static final int WORLD_HEIGHT = 800;
    private static final float TRACE_WIDTH = 55;// 描写轨道的宽度
    private static final int TYPE_LINE = 1;

    private static final int TRACE_STEP = 10;

    /**
     * bezier曲线的插值点个数
     */
    private static final int SAMPLE_COUNT = 200;

    /**
     * Built from the game in init; hasItem on a character decides whether its picture comes from
     * this popup's own directory or from the shared black word folder.
     */
    public JadeItem items;

    public int currentIndex;
    private int animOffset;//笔画动画的偏移值
    /**
     * sampleBezier appends every run it produces here and nothing in this class clears the list,
     * so it keeps every run sampled since construction, including the points loadTrace later
     * shifts in place.
     */
    private List<Vector2[]> sampledCurves = new ArrayList<Vector2[]>();
    /**
     * loadTrace empties this list; update wraps animOffset by its size, and the TV confirm handler
     * walks the witch entity along it and reads its last element, so it must hold at least one
     * point by then.
     */
    public List<Vector2> strokePoints = new ArrayList<Vector2>();
    /**
     * One point list per stroke, in the order given by the curve-type file; rebuilt from scratch
     * on every loadTrace.
     */
    public List<List<Vector2>> strokes = new ArrayList<List<Vector2>>();
    /**
     * drawCurvePartial reads this as a count of SAMPLE_COUNT-sized steps along the current stroke,
     * 200 per curve, to decide how much of that stroke is painted in the finished colour.
     */
    public int drawCount;
    /**
     * init sets this false and reload sets it true; draw paints the trace, the witch entity and
     * the TV indicator only while it is false.
     */
    public boolean finished;
    public int maxStrokes;
    public String word;
    private int charCount;
    private BezierTraceEntity traceEntity;
    /**
     * draw also checks this, so nothing of the trace is painted before startGame has parsed the
     * files and set the brush colours.
     */
    private boolean ready = false;// 加载完关卡才为true
    private int strokeIndex;
    private WitchGame2Entity witchEntity;
    private SpriteEntity imageEntity;

    private static final int CURVE_TYPE_0 = 0;
    private static final int CURVE_TYPE_1 = 1;
    private static final int CURVE_TYPE_2 = 2;
    private static final int CURVE_TYPE_3 = 3;
    private static final int CURVE_TYPE_4 = 4;
    private static final int OFFSET_X = 150;
    private static final int SLOT_COUNT = 6;

    private List<List<Vector2>> sampledTrace = new ArrayList<List<Vector2>>();

    private List<List<BezierCurve>> traceCurves = new ArrayList<List<BezierCurve>>();

    /**
     * Static sprites in the same order as choices; reload and moveDraggablesAway use its length
     * minus one, five, as the number of distractors to send away.
     */
    private WitchGame2Character[] characters = new WitchGame2Character[SLOT_COUNT];

    /**
     * Winged spine wrappers, each named by its character; the one whose name equals word is the
     * target and is never picked for removal.
     */
    public CharacterDraggingEntity[] draggables = new CharacterDraggingEntity[SLOT_COUNT];

    /**
     * init fills this from randomIndices(10, 1) and then overwrites the single entry with 0.
     */
    public int[] order = new int[1];

    /**
     * Five random distractors followed by word, so the target is always at index 5 and lands in
     * the last slot.
     */
    private List<String> choices = new ArrayList<String>();

    private static final Color COLOR_NONE = Color.WHITE;
    private static final Color COLOR_TRACE = Color.valueOf("003852");


    /**
     * One parsed SVG path command. startPoint is filled only later, by applyRelative, from the
     * previous segment's end; an S segment gets its controlPoint1 there as well. Segments whose
     * control points stay null are sampled by loadTrace as straight lines.
     */
    public class PathSegment {
        String command;
        Vector2 startPoint;
        Vector2 endPoint;
        Vector2 controlPoint1;
        Vector2 controlPoint2;
        int index;
    }

    /**
     * Set in startGame and handed to drawCurveSet as brush size, colour of the whole trace and
     * colour of the finished part.
     */
    private float lineWidth;
    private Color fillColor;
    private Color outlineColor;

    /**
     * Both are looked up by name from the scene in init; reload drives the stone, and the intro
     * and ending drive the book.
     */
    public SpineAnimationEntity stoneSpine;
    public SpineAnimationEntity bookSpine;

    public PopupWriteWorld(JadeAsset asset) {
        super(asset);
    }

    /**
     * The command is the first character; every number is pulled out by the regex, where a leading
     * minus starts a new match, so "C10,-5.5,20,30,40,50" yields 10, -5.5, 20, 30, 40, 50, giving
     * controlPoint1 (10,-5.5), controlPoint2 (20,30) and endPoint (40,50). A token such as "1.5.5"
     * matches as one and fails to parse, which logs and stops collecting, and a segment with too
     * few numbers makes the list get throw IndexOutOfBoundsException.
     */
    private PathSegment parseSegment(String segmentString) {
        // numList用于存储decompose出的数字
        List<Float> numList = new ArrayList<Float>();
        // 正则表达式，用来decompose以逗号、空格、‘C’、‘S’、- 为分隔符的字符串
        Pattern pattern = Pattern.compile("[-]*[\\d.]+");

        // Matcher类的构造方法也是私有的, 通过Pattern.matcher(String input)方法得到Matcher对象
        Matcher matcher = pattern.matcher(segmentString);
        while (matcher.find()) {
            // 通过Matcher对象的find()方法得到字符串中间是否有由regex定义的字符串，有则返回true
            // 通过Matcher对象的group()方法返回由定义的字符串
            String str = matcher.group();
            // 将得到的字符串转化为数字，存于numList数组中
            try {
                numList.add(Float.parseFloat(str));
            } catch (NumberFormatException e) {
                Gdx.app.log("PopupWriteWorld", "the number is not valid");
                break;
            }
        }
        PathSegment segment = new PathSegment();
        // decompose path中的一个曲线段，并赋值

        // 通过decompose出的字符串第一个字符来判断path中的曲线段类型
        // 字符为“M"表示一段曲线的起始点
        segment.command = segmentString.substring(0, 1);
        // Only the uppercase M reaches here, because parseSegments never matches a lowercase m, so
        // a move point is always taken as absolute.
        if (segment.command.equals("M")) {
            // 因为numList数组中只存一个点的信息，所以只decompose出数组的前两个元素并赋值
            segment.endPoint = new Vector2(numList.get(0), numList.get(1));
            // 字符为“C”或“c"表示一段曲线中的以两个点为control point的bezier曲线
        } else if (segment.command.equals("c") || segment.command.equals("C")) {
            // decompose出numList数组前四个元素并赋值给该曲线的两个control point
            segment.controlPoint1 = new Vector2(numList.get(0), numList.get(1));
            segment.controlPoint2 = new Vector2(numList.get(2), numList.get(3));
            // decompose出numList数组的五六个元素并赋值给该曲线的end point
            segment.endPoint = new Vector2(numList.get(4), numList.get(5));
            // 字符为“S”或“s"表示一段曲线中的只有一个control point的bezier曲线
        } else if (segment.command.equals("s") || segment.command.equals("S")) {
            // decompose出numList数组前两个元素并赋值给该曲线的一个control point
            segment.controlPoint2 = new Vector2(numList.get(0), numList.get(1));
            // decompose出numList数组三四个元素并赋值给该曲线的end point
            segment.endPoint = new Vector2(numList.get(2), numList.get(3));

        } else if (segment.command.equals("V") || segment.command.equals("v")) {
            // Only y is known; x stays 0 until applyRelative copies it from the previous segment's
            // end.
            segment.endPoint = new Vector2();
            segment.endPoint.y = numList.get(0);
            segment.controlPoint1 = null;
            segment.controlPoint2 = null;
        } else if (segment.command.equals("H") || segment.command.equals("h")) {
            // Only x is known; y stays 0 until applyRelative copies it from the previous segment's
            // end.
            segment.endPoint = new Vector2();
            segment.endPoint.x = numList.get(0);
            segment.controlPoint1 = null;
            segment.controlPoint2 = null;
        } else {
            // An unsupported command leaves every point null.
            Gdx.app.log("PopupWriteWorld", "the curve type is not supported");
        }
        return segment;
    }

    /**
     * Line breaks and tabs are stripped first so attributes written across lines can still be
     * found. Each of x1, y1, x2 and y2 is searched from the tag's start, so their order inside the
     * tag does not matter; if one is missing, the search runs on into a later tag. The loop test
     * is greater than zero, so a tag at position 0 of the text is not read. Each result holds the
     * start and end point.
     */
    private List<Vector2[]> parseLines(String lineString) {
        List<Vector2[]> resultLines = new ArrayList<Vector2[]>();
        lineString = lineString.replace("\n", "").replace("\r", "").replace("\t", "");
        int indexC = lineString.indexOf("<line ", 0);
        while (indexC > 0) {
            Vector2[] arrayVector2 = new Vector2[2];
            for (int i = 0; i < 2; i++) {
                arrayVector2[i] = new Vector2();
            }
            int entryIndex_1 = lineString.indexOf("x1=\"", indexC);
            int quotationMark1 = lineString.indexOf("\"", entryIndex_1 + "x1=\"".length());
            String sub_1 = lineString.substring(entryIndex_1 + "x1=\"".length(), quotationMark1);
            arrayVector2[0].x = Float.parseFloat(sub_1);
            int entryIndex2 = lineString.indexOf("y1=\"", indexC);
            int quotationMark2 = lineString.indexOf("\"", entryIndex2 + "y1=\"".length());
            String sub2 = lineString.substring(entryIndex2 + "y1=\"".length(), quotationMark2);
            arrayVector2[0].y = Float.parseFloat(sub2);

            int entryIndex3 = lineString.indexOf("x2=\"", indexC);
            int quotationMark3 = lineString.indexOf("\"", entryIndex3 + "x2=\"".length());
            String sub3 = lineString.substring(entryIndex3 + "x2=\"".length(), quotationMark3);
            arrayVector2[1].x = Float.parseFloat(sub3);
            int entryIndex4 = lineString.indexOf("y2=\"", indexC);
            int quotationMark4 = lineString.indexOf("\"", entryIndex4 + "y2=\"".length());
            String sub4 = lineString.substring(entryIndex4 + "y2=\"".length(), quotationMark4);
            arrayVector2[1].y = Float.parseFloat(sub4);

            resultLines.add(arrayVector2);
            // The next search starts after the closing quote of y2, so the same tag is not read
            // again.
            indexC = lineString.indexOf("<line ", quotationMark4);
        }
        for (int i = 0; i < resultLines.size(); i++) {
            for (int j = 0; j < resultLines.get(i).length; j++) {
                Gdx.app.log("PopupWriteWorld", "print line points :    " + resultLines.get(i)[j]);
            }
        }
        return resultLines;
    }

    /**
     * Collects the d attribute of every path element in document order; loadTrace turns each one
     * into a separate point list.
     */
    private List<String> parsePaths(String pathString) {
        pathString = pathString.replace("\n", "").replace("\r", "").replace("\t", "");
        List<String> resultPaths = new ArrayList<String>();
        int indexC = pathString.indexOf("<path ", 0);
        while (indexC > 0) {
            int entryIndex = pathString.indexOf("d=\"", indexC);
            int quotationMark1 = pathString.indexOf("\"", entryIndex + "d=\"".length());
            String sub = pathString.substring(entryIndex + "d=\"".length(), quotationMark1);
            resultPaths.add(sub);
            indexC = pathString.indexOf("<path ", quotationMark1);
        }
        return resultPaths;
    }

    /**
     * Spaces become commas before splitting, so "10,20 30,40 50,60" gives three points. Two spaces
     * in a row leave an empty token, which makes parseFloat throw NumberFormatException, and an
     * odd number of values drops the last one.
     */
    private List<Vector2[]> parsePolylines(String polylineString) {
        List<Vector2[]> resultPolylines = new ArrayList<Vector2[]>();
        polylineString = polylineString.replace("\n", "").replace("\r", "").replace("\t", "");
        int indexC = polylineString.indexOf("<polyline ", 0);
        while (indexC > 0) {
            int entryIndex = polylineString.indexOf("points=\"", indexC);
            int quotationMark1 = polylineString.indexOf("\"", entryIndex + "points=\"".length());
            String sub = polylineString.substring(entryIndex + "points=\"".length(), quotationMark1);
            String[] subString = sub.replace(" ", ",").split(",");
            Vector2[] arrayVector2 = new Vector2[subString.length / 2];
            for (int i = 0; i < subString.length / 2; i++) {
                arrayVector2[i] = new Vector2();
            }
            for (int i = 0; i < subString.length / 2; i++) {
                arrayVector2[i].x = Float.parseFloat(subString[2 * i]);
                arrayVector2[i].y = Float.parseFloat(subString[2 * i + 1]);
            }
            resultPolylines.add(arrayVector2);
            indexC = polylineString.indexOf("<polyline ", quotationMark1);
        }
        for (int i = 0; i < resultPolylines.size(); i++) {
            for (int j = 0; j < resultPolylines.get(i).length; j++) {
                Gdx.app.log("PopupWriteWorld", "print polyline points :    " + resultPolylines.get(i)[j]);
            }
        }
        return resultPolylines;
    }

    /**
     * Same parsing as polylines, but the array has one extra slot filled with a copy of the first
     * point, so a triangle "0,0 10,0 0,10" becomes four entries ending back at (0,0).
     */
    private List<Vector2[]> parsePolygons(String polygonString) {
        List<Vector2[]> resultPolygons = new ArrayList<Vector2[]>();
        polygonString = polygonString.replace("\n", "").replace("\r", "").replace("\t", "");
        int indexC = polygonString.indexOf("<polygon ", 0);
        while (indexC > 0) {
            int entryIndex = polygonString.indexOf("points=\"", indexC);
            int quotationMark1 = polygonString.indexOf("\"", entryIndex + "points=\"".length());
            String str = polygonString.substring(entryIndex + "points=\"".length(), quotationMark1);
            String[] subString = str.replace(" ", ",").split(",");
            Vector2[] arrayVector2 = new Vector2[subString.length / 2 + 1];
            for (int i = 0; i < subString.length / 2 + 1; i++) {
                arrayVector2[i] = new Vector2();
            }
            for (int i = 0; i < subString.length / 2; i++) {
                arrayVector2[i].x = Float.parseFloat(subString[2 * i]);
                arrayVector2[i].y = Float.parseFloat(subString[2 * i + 1]);
            }
            arrayVector2[subString.length / 2] = arrayVector2[0].cpy();// 末尾追加第一个点的副本，使多边形闭合
            resultPolygons.add(arrayVector2);
            indexC = polygonString.indexOf("<polygon ", quotationMark1);
        }
        for (int i = 0; i < resultPolygons.size(); i++) {
            for (int j = 0; j < resultPolygons.get(i).length; j++) {
                Gdx.app.log("PopupWriteWorld", "print polygon points :    " + resultPolygons.get(i)[j] + "    " + i + "   " + j);
            }
        }
        return resultPolygons;
    }

    /**
     * Reads x, y, width and height, searching each from the start of the rect tag, then turns them
     * into a closed five-vertex outline.
     */
    private List<Vector2[]> parseRects(String polygonString) {
        List<Vector2[]> resultRects = new ArrayList<Vector2[]>();
        polygonString = polygonString.replace("\n", "").replace("\r", "").replace("\t", "");
        int indexC = polygonString.indexOf("<rect ", 0);
        while (indexC > 0) {
            Vector2[] arrayVector2 = new Vector2[2];
            for (int i = 0; i < 2; i++) {
                arrayVector2[i] = new Vector2();
            }

            int entryIndex_1 = polygonString.indexOf("x=\"", indexC);
            int quotationMark1 = polygonString.indexOf("\"", entryIndex_1 + "x=\"".length());
            String sub_1 = polygonString.substring(entryIndex_1 + "x=\"".length(), quotationMark1);
            arrayVector2[0].x = Float.parseFloat(sub_1);
            int entryIndex2 = polygonString.indexOf("y=\"", indexC);
            int quotationMark2 = polygonString.indexOf("\"", entryIndex2 + "y=\"".length());
            String sub2 = polygonString.substring(entryIndex2 + "y=\"".length(), quotationMark2);
            arrayVector2[0].y = Float.parseFloat(sub2);

            int entryIndex3 = polygonString.indexOf("width=\"", indexC);
            int quotationMark3 = polygonString.indexOf("\"", entryIndex3 + "width=\"".length());
            String sub3 = polygonString.substring(entryIndex3 + "width=\"".length(), quotationMark3);
            arrayVector2[1].x = Float.parseFloat(sub3);
            int entryIndex4 = polygonString.indexOf("height=\"", indexC);
            int quotationMark4 = polygonString.indexOf("\"", entryIndex4 + "height=\"".length());
            String sub4 = polygonString.substring(entryIndex4 + "height=\"".length(), quotationMark4);
            arrayVector2[1].y = Float.parseFloat(sub4);

            // 把起点、长、高转换成矩形的顶点，最后一个顶点回到起点
            Vector2[] newRects = new Vector2[5];
            for (int j = 0; j < 5; j++) {
                newRects[j] = new Vector2();
            }
            // With x 10, y 20, width 30 and height 40 the vertices are (10,20), (10,60), (40,60),
            // (40,20) and (10,20).
            newRects[0] = arrayVector2[0].cpy();
            newRects[1].x = newRects[0].x;
            newRects[1].y = newRects[0].y + arrayVector2[1].y;
            newRects[2].x = newRects[1].x + arrayVector2[1].x;
            newRects[2].y = newRects[1].y;
            newRects[3].x = newRects[2].x;
            newRects[3].y = newRects[2].y - arrayVector2[1].y;
            newRects[4] = newRects[0].cpy();
            resultRects.add(newRects);

            // The next search starts after the closing quote of height.
            indexC = polygonString.indexOf("<rect ", quotationMark4);
        }
        for (int i = 0; i < resultRects.size(); i++) {
            for (int j = 0; j < resultRects.get(i).length; j++) {
                Gdx.app.log("PopupWriteWorld", "print rect points :    " + resultRects.get(i)[j]);
            }
        }
        return resultRects;
    }

    /**
     * The character class holds the digits plus the range from comma to period, which is exactly
     * the comma, the minus and the period. A space or any other character ends a token, so numbers
     * must be separated by commas or signs, and commands not in the list, such as m, L or Z, are
     * dropped with their numbers. "M10,20C1,2,3,4,5,6" splits into "M10,20" and "C1,2,3,4,5,6".
     */
    private List<PathSegment> parseSegments(String pathString) {
        List<PathSegment> result = new ArrayList<PathSegment>();
        // 正则表达式，用来decompose以M、C、c、S、s、V、v、H、h为起始字符的字符串
        Pattern pattern = Pattern.compile("[McCsSVvHh][\\d,-.]*");

        // Matcher类的构造方法也是私有的,不能随意创建，只能通过Pattern.matcher(CharSequence input)方法得到Matcher实例
        Matcher matcher = pattern.matcher(pathString);

        while (matcher.find()) {
            result.add(parseSegment(matcher.group()));
        }
        return result;
    }


    /**
     * 载入笔轨
     */
    private void loadTrace() {
        // Selects which line of the curve-type file defines the stroke order; as init leaves it,
        // this is the first line.
        int level = order[currentIndex];
        // The trace, the curve-type file and the word image are all found by the word's file name
        // in the asset directory.
        String filePath = asset.getDirectory() + "/trace_" + TextUtil.toFileName(word) + ".txt";
        String traceString = asset.readText(filePath);
        // 创建笔迹实体并矫正位置
        traceEntity = createTraceEntity(traceString, -(WORLD_WIDTH - DisplayConfig.width) / 2,
                                        -(WORLD_HEIGHT - DisplayConfig.height) / 2);
        // 设置描轨道的宽度
        traceEntity.setProgress(TRACE_WIDTH);
        // 设置描的颜色
        traceEntity.addComponent(COLOR_TRACE);
        // The trace entity is placed with the world-to-display centring offsets, so it sits in the
        // middle of any display size.
        traceEntity.setName("bezier_trace");

        /* 获取所有path的d属性 */
        List<String> paths = parsePaths(traceString);

        /*用于存储所有路径的曲线段*/
        List<PathSegment> segments = new ArrayList<PathSegment>();
        List<List<PathSegment>> segmentsList = new ArrayList<List<PathSegment>>();
        // One segment list per path, in document order.
        for (int i = 0; i < paths.size(); i++) {
            Gdx.app.log("PopupWriteWorld", "print the text:   " + paths.get(i));
            segmentsList.add(parseSegments(paths.get(i)));
        }

        /*改变所有相对坐标,使其成为绝对坐标，在绘制的时候可以统一起始点*/
        PathSegment lastSegment = null;
        // lastSegment is kept across paths, so each path's M restarts the chain from its own
        // absolute point; a path that does not start with M would chain onto the previous path's
        // last end. If the very first segment is not M, its startPoint stays null.
        for (int numOfPaths = 0; numOfPaths < segmentsList.size(); numOfPaths++) {
            segments = segmentsList.get(numOfPaths);
            for (int i = 0; i < segmentsList.get(numOfPaths).size(); i++) {
                PathSegment currentSegment = segments.get(i);
                // 对currentSegment中的相对坐标进行处理
                if (!currentSegment.command.equals("M")) {
                    if (null != lastSegment) {
                        // Converts relative coordinates to absolute ones and fills startPoint,
                        // which the sampling below needs.
                        applyRelative(lastSegment, currentSegment);
                    }
                }
                // M segments become lastSegment as well, which gives the next segment its start
                // point.
                lastSegment = currentSegment;
            }
        }

        // 解析直线、折线、多边形和矩形
        List<Vector2[]> lines = new ArrayList<Vector2[]>();
        List<Vector2[]> polylines = new ArrayList<Vector2[]>();
        List<Vector2[]> polygons = new ArrayList<Vector2[]>();
        List<Vector2[]> rects = new ArrayList<Vector2[]>();


        // Each shape kind is parsed from the same text, independent of the path parsing.
        lines = parseLines(traceString);
        polylines = parsePolylines(traceString);
        polygons = parsePolygons(traceString);
        rects = parseRects(traceString);


        List<List<Vector2>> pathsPoints = new ArrayList<List<Vector2>>();
        List<List<Vector2>> resultLines = new ArrayList<List<Vector2>>();
        List<List<Vector2>> resultPolylines = new ArrayList<List<Vector2>>();
        List<List<Vector2>> resultPolygons = new ArrayList<List<Vector2>>();
        List<List<Vector2>> resultRects = new ArrayList<List<Vector2>>();


        // Each line becomes one 200-point stroke. Every sample is moved by -OFFSET_X plus the
        // content offset on x and by the content offset on y; with a content offset x of 40 that
        // is x - 110.
        for (int i = 0; i < lines.size(); i++) {
            List<Vector2> arrayPoints = new ArrayList<Vector2>();
            List<Vector2> temporaryPoints = new ArrayList<Vector2>();
            arrayPoints.add(lines.get(i)[0]);
            arrayPoints.add(lines.get(i)[1]);
            Vector2[] curvePoints = sampleBezier(arrayPoints);
            for (int ii = 0; ii < curvePoints.length; ii++) {
                curvePoints[ii].x = curvePoints[ii].x - OFFSET_X + getContentOffsetX();
                curvePoints[ii].y = curvePoints[ii].y + getContentOffsetY();
                temporaryPoints.add(curvePoints[ii]);
            }
            resultLines.add(temporaryPoints);
        }

        // Always samples the first two segments, so a polyline with fewer than three points throws
        // ArrayIndexOutOfBoundsException; points after the fourth are ignored. The result has 400
        // or 600 points.
        for (int i = 0; i < polylines.size(); i++) {
            List<Vector2> arrayPoints = new ArrayList<Vector2>();
            List<Vector2> temporaryPoints = new ArrayList<Vector2>();
            arrayPoints.add(polylines.get(i)[0]);
            arrayPoints.add(polylines.get(i)[1]);
            Vector2[] curvePoints = sampleBezier(arrayPoints);
            for (int ii = 0; ii < curvePoints.length; ii++) {
                curvePoints[ii].x = curvePoints[ii].x - OFFSET_X + getContentOffsetX();
                curvePoints[ii].y = curvePoints[ii].y + getContentOffsetY();
                temporaryPoints.add(curvePoints[ii]);
            }
            // sampleBezier has appended its 200 samples to arrayPoints, leaving 202 entries;
            // without clearing, the next call would not see exactly two points.
            arrayPoints.clear();// 需要清空
            arrayPoints.add(polylines.get(i)[1]);
            arrayPoints.add(polylines.get(i)[2]);
            Vector2[] curvePoints2 = sampleBezier(arrayPoints);
            for (int ii = 0; ii < curvePoints2.length; ii++) {
                curvePoints2[ii].x = curvePoints2[ii].x - OFFSET_X + getContentOffsetX();
                curvePoints2[ii].y = curvePoints2[ii].y + getContentOffsetY();
                temporaryPoints.add(curvePoints2[ii]);
            }

            // 折线有四个顶点时，再加第三段
            if (polylines.get(i).length == 4) {
                arrayPoints.clear();// 需要清空
                arrayPoints.add(polylines.get(i)[2]);
                arrayPoints.add(polylines.get(i)[3]);
                Vector2[] curvePoints3 = sampleBezier(arrayPoints);
                for (int ii = 0; ii < curvePoints3.length; ii++) {
                    curvePoints3[ii].x = curvePoints3[ii].x - OFFSET_X + getContentOffsetX();
                    curvePoints3[ii].y = curvePoints3[ii].y + getContentOffsetY();
                    temporaryPoints.add(curvePoints3[ii]);
                }
            }
            resultPolylines.add(temporaryPoints);
        }

        // Samples one segment for every pair of neighbouring points, including the closing edge,
        // so a triangle gives 3 × 200 = 600 points.
        for (int i = 0; i < polygons.size(); i++) {
            List<Vector2> arrayPoints = new ArrayList<Vector2>();
            List<Vector2> temporaryPoints = new ArrayList<Vector2>();
            for (int ii = 0; ii < polygons.get(i).length - 1; ii++) {
                arrayPoints.clear();// 需要清空
                arrayPoints.add(polygons.get(i)[ii]);
                arrayPoints.add(polygons.get(i)[ii + 1]);
                Vector2[] curvePoints = sampleBezier(arrayPoints);
                for (int j = 0; j < curvePoints.length; j++) {
                    curvePoints[j].x = curvePoints[j].x - OFFSET_X + getContentOffsetX();
                    curvePoints[j].y = curvePoints[j].y + getContentOffsetY();
                    temporaryPoints.add(curvePoints[j]);
                }
            }
            resultPolygons.add(temporaryPoints);
        }

        // The five rect vertices give four edges and 800 points.
        for (int i = 0; i < rects.size(); i++) {
            List<Vector2> arrayPoints = new ArrayList<Vector2>();
            List<Vector2> temporaryPoints = new ArrayList<Vector2>();
            for (int ii = 0; ii < rects.get(i).length - 1; ii++) {
                arrayPoints.clear();// 需要清空
                arrayPoints.add(rects.get(i)[ii]);
                arrayPoints.add(rects.get(i)[ii + 1]);
                Vector2[] curvePoints = sampleBezier(arrayPoints);
                for (int j = 0; j < curvePoints.length; j++) {
                    curvePoints[j].x = curvePoints[j].x - OFFSET_X + getContentOffsetX();
                    curvePoints[j].y = curvePoints[j].y + getContentOffsetY();
                    temporaryPoints.add(curvePoints[j]);
                }
            }
            resultRects.add(temporaryPoints);
        }

        // Cleared so that calling startGame again, as restartWriting does, does not add a second
        // set of strokes.
        strokePoints.clear();
        strokes.clear();

        /*记录多条路线中每一条的所有关键点*/
        for (int j = 0; j < segmentsList.size(); j++) {
            // All segments of one path are joined into one list, so each path becomes a single
            // stroke.
            List<Vector2> temporaryPoints = new ArrayList<Vector2>();// 关于temporaryPoints主要为了最后画图画点使用
            segments = segmentsList.get(j);
            for (int i = 0; i < segmentsList.get(j).size(); i++) {
                PathSegment currentSegment = segments.get(i);
                // 去除对每一条曲线起始点的记录（起始点在上一条曲线的终点上有记录）
                if (!currentSegment.command.equals("M")) {
                    // C segments, and S segments once applyRelative has given them controlPoint1,
                    // give four points and a cubic curve; H and V segments, with null control
                    // points, give two points and a straight run.
                    List<Vector2> arrayPoints = new ArrayList<Vector2>();
                    arrayPoints.add(currentSegment.startPoint);
                    // 两个控制点都不为NULL时，插值点数组中插入两个控制点坐标
                    if ((currentSegment.controlPoint1 != null)
                        & (currentSegment.controlPoint2 != null)) {
                        arrayPoints.add(currentSegment.controlPoint1);
                        arrayPoints.add(currentSegment.controlPoint2);
                    }
                    arrayPoints.add(currentSegment.endPoint);
                    // A path of M plus three C segments yields 3 × 200 = 600 points; the M adds
                    // none, as its point is the next segment's start.
                    Vector2[] curvePoints = sampleBezier(arrayPoints);
                    for (int ii = 0; ii < curvePoints.length; ii++) {
                        curvePoints[ii].x = curvePoints[ii].x - OFFSET_X + getContentOffsetX();
                        curvePoints[ii].y = curvePoints[ii].y + getContentOffsetY();
                        temporaryPoints.add(curvePoints[ii]);
                    }
                }
            }
            pathsPoints.add(temporaryPoints);
        }

        List<Integer> curveType = new ArrayList<Integer>();
        String path5 = asset.getDirectory() + "/curve_type_" + TextUtil.toFileName(word) + ".txt";
        String wholeCurves = asset.readText(path5);
        // Splits by the platform line separator, so a file whose line endings differ stays one
        // line; the trim removes stray whitespace such as a carriage return.
        String[] linesCurves = wholeCurves.split(System.getProperty("line.separator"));
        // The chosen line holds comma-separated type codes, one per stroke.
        String[] curvesNumber = linesCurves[level].trim().split(",");
        for (int i = 0; i < curvesNumber.length; i++) {
            curveType.add(Integer.parseInt(curvesNumber[i]));
        }


        for (int i = 0; i < curveType.size(); i++) {
            if (curveType.get(i) == CURVE_TYPE_0) {
                strokes.add(pathsPoints.get(0));
                pathsPoints.remove(0);
            } else if (curveType.get(i) == CURVE_TYPE_1) {
                strokes.add(resultLines.get(0));
                resultLines.remove(0);
            } else if (curveType.get(i) == CURVE_TYPE_2) {
                strokes.add(resultPolylines.get(0));
                resultPolylines.remove(0);
            } else if (curveType.get(i) == CURVE_TYPE_3) {
                strokes.add(resultPolygons.get(0));
                resultPolygons.remove(0);
            } else if (curveType.get(i) == CURVE_TYPE_4) {
                strokes.add(resultRects.get(0));
                resultRects.remove(0);
            } else {
                Gdx.app.log("PopupWriteWorld", "error");
            }
        }
    }

    /**
     * Parses the same trace file again with SvgBezierParser, which gives one list of BezierCurve
     * per stroke; drawCurves paints these, while strokes from loadTrace holds sampled point data.
     */
    private void loadBezierCurves() {
        String filePath = asset.getDirectory() + "/trace_" + TextUtil.toFileName(word) + ".txt";
        String traceString = asset.readText(filePath);

        SvgBezierParser parser = new SvgBezierParser();
        traceCurves = parser.parseSvg(traceString);

        // 对每条笔画的贝塞尔曲线进行采样
        sampledTrace = new ArrayList<List<Vector2>>();
        for (int i = 0; i < traceCurves.size(); i++) {
            List<BezierCurve> curves = traceCurves.get(i);
            List<Vector2> sampled = new ArrayList<Vector2>();
            for (int ii = 0; ii < curves.size(); ii++) {
                // Each curve adds SAMPLE_COUNT points, so a stroke of three curves samples to 600.
                sampled.addAll(Arrays.asList(curves.get(ii).getPoints(SAMPLE_COUNT)));
            }
            sampledTrace.add(sampled);
        }

        // 矫正采样点的水平偏移
        for (int i = 0; i < sampledTrace.size(); i++) {
            for (int ii = 0; ii < sampledTrace.get(i).size(); ii++) {
                sampledTrace.get(i).get(ii).x = sampledTrace.get(i).get(ii).x - (OFFSET_X - getContentOffsetX());
            }
        }
        // 矫正曲线各点的水平偏移，并复制一份曲线
        for (int i = 0; i < traceCurves.size(); i++) {
            List<BezierCurve> newTraceCurve = new ArrayList<BezierCurve>();
            for (int ii = 0; ii < traceCurves.get(i).size(); ii++) {
                // All four points move by -(OFFSET_X - contentOffsetX), the same horizontal shift
                // loadTrace gives its samples, so painted curves and stroke points share x
                // placement; y is not shifted here.
                traceCurves.get(i).get(ii).startPoint.x = traceCurves.get(i).get(ii).startPoint.x
                        - (OFFSET_X - getContentOffsetX());
                traceCurves.get(i).get(ii).endPoint.x = traceCurves.get(i).get(ii).endPoint.x
                        - (OFFSET_X - getContentOffsetX());
                traceCurves.get(i).get(ii).controlPoint1.x = traceCurves.get(i).get(ii).controlPoint1.x
                        - (OFFSET_X - getContentOffsetX());
                traceCurves.get(i).get(ii).controlPoint2.x = traceCurves.get(i).get(ii).controlPoint2.x
                        - (OFFSET_X - getContentOffsetX());

                BezierCurve newBezier = new BezierCurve();

                newBezier.startPoint = traceCurves.get(i).get(ii).startPoint.cpy();
                newBezier.endPoint = traceCurves.get(i).get(ii).endPoint.cpy();
                newBezier.controlPoint1 = traceCurves.get(i).get(ii).controlPoint1.cpy();
                newBezier.controlPoint2 = traceCurves.get(i).get(ii).controlPoint2.cpy();

                newTraceCurve.add(newBezier);
            }
        }
    }

    /**
     * The book animation plays once; its completion brings in the winged characters, and only then
     * does the TV control become active again.
     */
    private void playIntroAnimation() {
        // 播放书本动画
        playSound("book_appear", 1f);
        // 0 is the value draw checks for before painting the witch entity; init sets 1 on the
        // book, the witch entity and the characters.
        bookSpine.setVisibility(0);
        bookSpine.setAnimation("effect", false);
        bookSpine.play();
        bookSpine.setCompleteListener(new AnimationCompleteListener() {
            @Override
            public void onComplete(AnimationEntity entity) {
                // TV selection is disabled while the characters fly in and re-enabled by the
                // timeline callback once they have landed.
                if (GameSetup.launchType == LaunchType.TV) {
                    ((TVSelectManager) getManager(TVSelectionControl.class)).disable();
                }
                Timeline timeline = Timeline.createParallel();
                for (int i = 0; i < draggables.length; i++) {
                    final int index = i;
                    draggables[index].setVisibility(0);
                    draggables[index].getEntity().setAnimation("font_change1", true);
                    // Each wing animation starts after its own random delay, so the six do not
                    // begin in step.
                    float delayFloatSign = Rand.nextFloat(0.3f);// 随机延迟
                    PopupWriteWorld.this.runAfter(new Timer.Task() {

                        @Override
                        public void run() {
                            draggables[index].getEntity().play();
                        }
                    }, delayFloatSign);
                    // The appear sound for item i fires at 0.1 + 0.1 × i seconds, the same delay
                    // as that item's first tween.
                    runAfter(new Timer.Task() {

                        @Override
                        public void run() {
                            playSound("item_appear", 1f);
                        }
                    }, 0.1f + i * 0.1f);
                    // The first three, on the p_a row, start 200 below their slot and the last
                    // three 400. getY is read after setY, so for an original y of 300 the three
                    // tweens of type 201 target 300, 280 and 300; each lasts 0.1 s and their
                    // delays are 0.1 apart, so they run back to back.
                    if (i < draggables.length / 2) {
                        draggables[i].setY(draggables[i].getY() - 200);
                        timeline.push(Tween.to(draggables[i], 201, 0.1f)
                                .target(draggables[i].getY() + 200).delay(0.1f + i * 0.1f));
                        timeline.push(Tween.to(draggables[i], 201, 0.1f)
                                .target(draggables[i].getY() + 180)
                                .delay(0.1f + i * 0.1f + 0.1f));
                        timeline.push(Tween.to(draggables[i],
                                           201,
                                           0.1f)
                                .target(draggables[i].getY() + 200)
                                .delay(0.1f + i * 0.1f + 0.1f + 0.1f));
                    } else {
                        draggables[i].setY(draggables[i].getY() - 400);
                        timeline.push(Tween.to(draggables[i], 201, 0.1f)
                                .target(draggables[i].getY() + 400).delay(0.1f + i * 0.1f));
                        timeline.push(Tween.to(draggables[i], 201, 0.1f)
                                .target(draggables[i].getY() + 380)
                                .delay(0.1f + i * 0.1f + 0.1f));
                        timeline.push(Tween.to(draggables[i],
                                           201,
                                           0.1f)
                                .target(draggables[i].getY() + 400)
                                .delay(0.1f + i * 0.1f + 0.1f + 0.1f));
                    }
                }
                // Runs when the whole parallel timeline is done, giving TV input back only after
                // every character has settled.
                timeline.setCallback(new TweenCallback() {

                    @Override
                    public void onEvent(int type, BaseTween<?> source) {
                        if (GameSetup.launchType == LaunchType.TV) {
                            ((TVSelectManager) getManager(TVSelectionControl.class)).enable();
                        }
                    }
                });
                timeline.start(getTweenManager());
            }
        });
    }

    /**
     * Runs the ending as a chain of callbacks: remove the witch entity and stop trace drawing,
     * tween the word picture (type 400) to 0 over one second, send five distractors away, play the
     * stone with ten star sounds, swap in the word picture on the stone's event, play the book end
     * animation, and then finish the game.
     */
    @Override
    public void reload() {
        removeEntity(witchEntity);
        finished = true;
        imageEntity.setVisibility(0);
        Tween.to(imageEntity, 400, 1).target(0).start(getTweenManager())
                .setCallback(new TweenCallback() {
            @Override
            public void onEvent(int type, BaseTween<?> source) {
                // 消退不相关的字
                List<CharacterDraggingEntity> draggAbles = new ArrayList<CharacterDraggingEntity>();
                // The five picks below need five entries that are not the target; a choices file
                // listing the word twice would leave too few.
                for (int i = 0; i < draggables.length; i++) {
                    if (!draggables[i].getName().equals(word)) {
                        draggAbles.add(draggables[i]);
                    }
                }
                Timeline timeline = Timeline.createParallel();
                // Picks five distinct distractors at random, removing each once chosen, and gives
                // each a zero-length tween 400 below its place, started 0.1 s after the previous
                // one.
                for (int j = 0; j < characters.length - 1; j++) {
                    final int index = j;
                    final CharacterDraggingEntity selected = draggAbles.get(Rand
                            .nextInt(draggAbles.size()));
                    timeline.push(Tween.to(selected, 201, 0.0f)
                            .target(selected.getY() - 400).delay(0.1f + index * 0.1f));
                    draggAbles.remove(selected);
                }
                timeline.start(getTweenManager()).setCallback(new TweenCallback() {

                    @Override
                    public void onEvent(int arg0, BaseTween<?> arg1) {
                        // stoneSpine was set not to loop in init, so this plays once.
                        stoneSpine.setAnimation("stone", false);
                        stoneSpine.play();
                        // Ten star sounds 0.1 s apart, spread over the first 0.9 s of the stone
                        // animation.
                        for (int i = 0; i < 10; i++) {
                            runAfter(new Timer.Task() {

                                @Override
                                public void run() {
                                    playSound("star_each", 1f);
                                }
                            }, i * 0.1f);
                        }

                        // Runs on every event the stone animation sends and loads the word picture
                        // each time.
                        stoneSpine.setEventListener(new AnimationEventListener() {

                            @Override
                            public void onEvent(AnimationEntity entity, String trackName,
                                String eventName) {
                                // A third game argument, when it is present, not "null" and not
                                // empty, replaces word for the picture put on the stone.
                                if (game.getArgs().length > 2) {
                                    if (game.getArgs()[2] != null
                                            && !game.getArgs()[2].equals("null")
                                            && !game.getArgs()[2].equals("")) {
                                        word = game.getArgs()[2];
                                    }
                                }
                                if (game.getArgs().length > 3) {
                                    // A fourth argument "not" clears the stone slot instead of
                                    // showing the word picture.
                                    if (game.getArgs()[3].equals("not")) {
                                        stoneSpine.setAttachment("stone", null);
                                    } else {
                                        TextureRegion skinTextureRegion = asset
                                                .loadTextureRegion(asset.getDirectory() + "/"
                                                        + TextUtil.toFileName(word)
                                                        + ".png");
                                        stoneSpine.replaceAttachment("stone", "stone",
                                                                   skinTextureRegion);
                                    }
                                } else {
                                    TextureRegion skinTextureRegion = asset
                                            .loadTextureRegion(asset.getDirectory() + "/"
                                                    + TextUtil.toFileName(word) + ".png");
                                    stoneSpine.replaceAttachment("stone", "stone", skinTextureRegion);
                                }
                                playSound("star_end", 1f);
                            }
                        });
                        // The book end animation starts only after the stone animation has
                        // finished.
                        stoneSpine.setCompleteListener(new AnimationCompleteListener() {

                            @Override
                            public void onComplete(AnimationEntity entity) {
                                bookSpine.setAnimation("end", false);
                                bookSpine.play();
                                bookSpine.setCompleteListener(new AnimationCompleteListener() {

                                    @Override
                                    public void onComplete(AnimationEntity entity) {
                                        // A fifth argument "animation" adds a 0.5 s tween of type
                                        // 400 on the stone before finishing; any other value, or
                                        // no argument, finishes at once.
                                        if (game.getArgs().length > 4) {
                                            if (game.getArgs()[4].equals("animation")) {
                                                Tween.to(stoneSpine, 400, 0.5f)
                                                        .target(0).start(getTweenManager())
                                                        .setCallback(new TweenCallback() {

                                                    @Override
                                                    public void onEvent(int arg0, BaseTween<?> arg1) {
                                                        game.finish();
                                                    }
                                                });
                                            } else {
                                                game.finish();
                                            }
                                        } else {
                                            game.finish();
                                        }

                                        // Clears the listener so a later completion of the book
                                        // animation does not call finish again.
                                        bookSpine.setCompleteListener(null);
                                    }
                                });
                            }
                        });
                    }
                });
            }
        });

    }

    /**
     * Reads the word and character count from the game arguments, draws five distractors from a
     * shared choices file, and places six static sprites and six winged spine entities on the p_a
     * and p_b anchors; the word picture is created but shown only by reload. Nothing of the trace
     * is loaded here; that waits for startGame.
     */
    @Override
    public void init() {
        super.init();

        // Every sound this world uses later is passed through playSharedAudio first.
        playSharedAudio("tap");
        playSharedAudio("book_appear");
        playSharedAudio("item_appear");
        playSharedAudio("star_each");
        playSharedAudio("star_end");
        playSharedAudio("stroke_end");
        playSharedAudio("write");

        // 当前关卡
        currentIndex = 0;
        finished = false;
        // 文字
        word = game.getArgs()[0];
        // With no second argument the count is the word's length, so a two-character word gives 2;
        // only 1 and 2 select a choices file below.
        if (game.getArgs().length > 1) {
            charCount = Integer.parseInt(game.getArgs()[1]);
        } else {
            charCount = word.length();
        }
        items = new JadeItem(game);
        // 最大笔画数
        maxStrokes = 35;
        // randomIndices draws one value from 0 to 9, which the next line replaces with 0.
        order = randomIndices(10, 1);
        order[0] = 0;

        // 更新当前用户信息
        updateUserInfo();

        // 故事显示
        stoneSpine = (SpineAnimationEntity) getEntity2("stone");
        // The stone plays once when reload starts it.
        stoneSpine.setLooping(false);
        bookSpine = (SpineAnimationEntity) getEntity2("book");
        bookSpine.setVisibility(1);

        // 试题相关
        TextureRegion witchTexture = asset.getAtlasRegion(asset
                .getDirectory() + "/static.txt", "arrow");
        // The pointer entity uses the "arrow" region of the static atlas; startGame scales it to
        // 0.7.
        witchEntity = new WitchGame2Entity(
                new SpriteEntity(witchTexture));
        witchEntity.setVisibility(1);

        List<String> allStrings = new ArrayList<String>();
        String roots = new String();
        // Any count other than 1 or 2 leaves roots empty, so the pool below holds a single empty
        // entry and the five draws cannot be made.
        if (charCount == 1) {
            roots = asset.readText(asset.wordPath + "/black/choices.txt");
        } else if (charCount == 2) {
            roots = asset
                    .readText(asset.wordPath + "/black/choices_two_words.txt");
        }

        // Every comma-separated entry on every line goes into one pool.
        String[] roots_lines = roots.trim().split(System.getProperty("line.separator"));
        for (int i = 0; i < roots_lines.length; i++) {
            String[] roots_string = roots_lines[i].trim().split(",");
            for (int ii = 0; ii < roots_string.length; ii++) {
                allStrings.add(roots_string[ii]);
            }
        }

        // Removes only the first occurrence of word, so a target listed twice can still be drawn
        // as a distractor.
        allStrings.remove(word);
        // Five distinct entries are drawn by removing each one from the pool, so the pool needs at
        // least five entries after the target is taken out.
        for (int i = 0; i < 5; i++) {
            int randomInteger = Rand.nextInt(allStrings.size());
            choices.add(allStrings.get(randomInteger));
            allStrings.remove(randomInteger);
        }
        choices.add(word);

        // 前三个放在p_a位置，后三个放在p_b位置
        for (int i = 0; i < characters.length; i++) {
            // Indices 0 to 2 map to realIndex 1 to 3, and so to anchors p_a2 to p_a4; indices 3 to
            // 5 map to realIndex 6 to 8, and so to p_b2 to p_b4. The target, at index 5, always
            // lands on p_b4, and realIndex 4 and 5 never occur.
            int realIndex;
            if (i < 3) {
                realIndex = i + 1;
            } else {
                realIndex = i + 3;
            }


            String character = choices.get(i);
            TextureRegion characterTexture;
            // A character held in items uses its word_ picture from this popup's directory; any
            // other uses the shared black word folder.
            if (items.hasItem(character)) {
                characterTexture = asset
                        .loadTextureRegion(asset.getDirectory() + "/word_" + TextUtil.toFileName(character)
                                + ".png");
            } else {
                characterTexture = asset
                        .loadTextureRegion(asset.wordPath + "/black/" + TextUtil.toFileName(character)
                                + ".png");
            }
            characters[i] = new WitchGame2Character(
                    new SpriteEntity(characterTexture), character);
            if (realIndex < 5) {
                characters[i].setCenter(getEntity2("p_a" + (realIndex + 1)).getPosition());
            } else {
                characters[i]
                        .setCenter(getEntity2("p_b" + (realIndex + 1 - 5)).getPosition());
            }
            characters[i].setVisibility(1);
        }
        addEntities(characters);

        // Uses the same slot mapping as the static characters, so each winged entity shares the
        // anchor of the sprite with the same character.
        for (int i = 0; i < draggables.length; i++) {
            int realIndex;
            if (i < 3) {
                realIndex = i + 1;
            } else {
                realIndex = i + 3;
            }

            String guiLetter = choices.get(i);
            TextureRegion characterTexture;
            if (items.hasItem(guiLetter)) {
                characterTexture = asset
                        .loadTextureRegion(asset.getDirectory() + "/word_" + TextUtil.toFileName(guiLetter)
                                + ".png");
            } else {
                characterTexture = asset
                        .loadTextureRegion(asset.wordPath + "/black/" + TextUtil.toFileName(guiLetter)
                                + ".png");
            }
            SpineAnimationEntity drag;
            // Two-character words use the wider "two_wing" skeleton.
            if (charCount == 2) {
                drag = new SpineAnimationEntity(asset.getSpine("two_wing"));
            } else {
                drag = new SpineAnimationEntity(asset.getSpine("wing"));
            }
            drag.setPosition(600 + i * 100 + getContentOffsetX(),
                       getContentOffsetY() + 400);
            // Puts the character picture into the skeleton's "shi_a" slot.
            drag.replaceAttachment("shi_a", "shi_a", characterTexture);
            drag.setLooping(false);
            addEntityManaged(drag);
            draggables[i] = new CharacterDraggingEntity(drag, guiLetter);
            if (realIndex < 5) {
                draggables[i].setPosition(getEntity2("p_a" + (realIndex + 1)).getPosition());
                // The x nudge is (realIndex + 1) × 30 - 50 plus Rand.nextFloat(-10, 10): 10, 40
                // and 70 for the p_a row, and, through realIndex + 1 - 5, the same 10, 40 and 70
                // for the p_b row.
                draggables[i].setX(draggables[i].getX() + (realIndex + 1) * 30 + Rand.nextFloat(-10, 10) - 50);
            } else {
                draggables[i].setPosition(getEntity2("p_b" + (realIndex + 1 - 5)).getPosition());
                draggables[i].setX(draggables[i].getX() + (realIndex + 1 - 5) * 30 + Rand.nextFloat(-10, 10) - 50);

            }
            draggables[i].setVisibility(1);

        }
        addEntities(draggables);

        // 试题图片
        TextureRegion imageTexture = asset.loadTextureRegion(asset.getDirectory()
                + "/image_" + TextUtil.toFileName(word) + ".png");
        // The word picture is centred at (600, 400) plus the content offset and stays at
        // visibility 1 until reload.
        imageEntity = new SpriteEntity(imageTexture);
        imageEntity
                .setCenter(getContentOffsetX() + 600, getContentOffsetY() + 400);
        addEntityManaged(imageEntity);
        imageEntity.setVisibility(1);
    }

    /**
     * Must come after init, since it uses the word and the witch entity. loadTrace runs before
     * ready is set and loadBezierCurves after it; restartWriting calls this again, which re-parses
     * both files and, on TV, installs a new selection manager.
     */
    public void startGame() {
        witchEntity.setScale(0.7f);

        loadTrace();

        lineWidth = 32;
        fillColor = Color.valueOf("654224");
        outlineColor = Color.WHITE;

        // 设置关卡加载完成，开始画图了
        ready = true;

        loadBezierCurves();

        if (GameSetup.launchType == LaunchType.TV) {
            // On TV the selection manager replaces touch: confirm plays the writing sound and
            // moves the witch entity along strokePoints by itself.
            putComponent(TVSelectionControl.class, new TVSelectManager(this) {

                @Override
                public boolean onConfirm() {
                    // Input stays off until the last step of the walk calls enable.
                    disable();
                    PopupWriteWorld.this.asset.getVoice("write").play();
                    PopupWriteWorld.this.addEntityManaged(witchEntity);
                    SequenceAction action = new SequenceAction();
                    int tmpOffset = 0;

                    // The nearest-point search starts at index 1, so index 0 is kept only when the
                    // list has at most one point; with two or more, any point beats
                    // Float.MAX_VALUE.
                    float minDistance = Float.MAX_VALUE;

                    // Find the point nearest to the pen
                    for (int i = 1; i < strokePoints.size(); i++) {
                        float distance = witchEntity.getPosition().dst(
                                                            strokePoints.get(i));
                        if (distance < minDistance) {
                            minDistance = distance;
                            tmpOffset = i;
                        }
                    }
                    // Start moving at the new offset
                    for (int i = tmpOffset; i < strokePoints.size(); i += 20) {
                        // Visits every 20th point from the nearest one; from offset 0 over 400
                        // points that is 0, 20 … 380, twenty moves each followed by a 0.02 s
                        // delay, about 0.4 s in all.
                        final Vector2 point = strokePoints.get(i);
                        action.addRunnable(new Runnable() {
                            @Override
                            public void run() {
                                PopupWriteWorld.this.snapEntitiesBetween(
                                        witchEntity.getPosition(),
                                        point, 0.02f);
                            }
                        });
                        action.addDelay(0.02f);
                    }
                    // A final move to the last point, since stepping by 20 can skip it, as 399 is
                    // skipped above; this reads the last element, so the list must not be empty.
                    action.addRunnable(new Runnable() {

                        @Override
                        public void run() {
                            PopupWriteWorld.this.snapEntitiesBetween(
                                    witchEntity.getPosition(),
                                    strokePoints.get(strokePoints
                                                     .size() - 1), 0.02f);
                        }
                    });
                    action.addDelay(0.02f);
                    // Runs after every step: stops the writing sound, removes the witch entity and
                    // gives input back.
                    action.then(new Runnable() {

                        @Override
                        public void run() {
                            PopupWriteWorld.this.asset.getVoice("write").stop();
                            PopupWriteWorld.this.removeEntityManaged(witchEntity);
                            enable();
                        }
                    });
                    PopupWriteWorld.this.addAction(action);
                    return true;
                }

                @Override
                public boolean onBack() {
                    // Consumes the back key and does nothing with it.
                    return true;

                }
            });
        }
        // Touch launches play the writing sound at once; TV launches wait for confirm.
        if (GameSetup.launchType != LaunchType.TV) {
            asset.getVoice("write").play();
        }
    }

    /*
     * 移除所有非目标拖动物品
     */
    public void moveDraggablesAway() {
        // Uses the same selection rules as reload: five distinct non-target entities chosen at
        // random and moved 400 below, here over 0.1 s each, 0.1 s apart.
        List<CharacterDraggingEntity> draggAbles = new ArrayList<CharacterDraggingEntity>();
        for (int i = 0; i < draggables.length; i++) {
            if (!draggables[i].getName().equals(word)) {
                draggAbles.add(draggables[i]);
            }
        }
        Timeline timeline = Timeline.createParallel();
        for (int j = 0; j < characters.length - 1; j++) {
            final int index = j;
            final CharacterDraggingEntity selected = draggAbles.get(Rand
                    .nextInt(draggAbles.size()));
            timeline.push(Tween.to(selected, 201, 0.1f)
                    .target(selected.getY() - 400).delay(0.1f + index * 0.1f));
            draggAbles.remove(selected);
        }
        timeline.start(getTweenManager());
    }

    /**
     * startGame re-parses the trace and sets the scale to 0.7. The scale is read before it is
     * zeroed, so the tween of type 303 has that earlier value as its target.
     */
    public void restartWriting() {
        startGame();
        witchEntity.loadStroke();
        witchEntity.setVisibility(0);
        float currentScale = witchEntity.getScale();
        witchEntity.setScale(0);
        Tween.to(witchEntity, 303, 0.5f)
                .target(currentScale).start(getTweenManager());
    }


    /**
     * Input is enabled first; the intro animation waits one second.
     */
    @Override
    public void markReady() {
        enable();
        runAfter(new Timer.Task() {

            @Override
            public void run() {
                playIntroAnimation();
            }
        }, 1f);
    }

    /**
     * 处理相对坐标
     */
    private void applyRelative(PathSegment sP, PathSegment cS) {

        // sP is the previous segment and cS the current one. For s, the second control point and
        // end are offsets from the previous end: a previous end (100,50) and a parsed end (10,5)
        // give (110,55). The command becomes S so the reflection at the end still applies.
        if (cS.command.equals("s")) {
            cS.command = "S";
            cS.controlPoint2.add(sP.endPoint);
            cS.endPoint.add(sP.endPoint);
        }

        // For c, all three points are offsets from the previous end.
        if (cS.command.equals("c")) {
            cS.command = "C";
            cS.controlPoint2.add(sP.endPoint);
            cS.endPoint.add(sP.endPoint);
            cS.controlPoint1.add(sP.endPoint);

        }

        /*
         * change the V/H/v/h type coordinates to the absolute C/S type coordinates
         * 次项表明把相对坐标转化为了绝对坐标
         * 方式就是把起始点值当成了开始
         * 把绝对坐标的值，用相对坐标再做一次加减
         * */

        if (cS.command.equals("V")) {
            // An absolute V keeps its own y and takes x from the start point; H below does the
            // same with the axes swapped.
            cS.startPoint = sP.endPoint.cpy();
            cS.endPoint.x = cS.startPoint.x;
        }
        if (cS.command.equals("H")) {
            cS.startPoint = sP.endPoint.cpy();
            cS.endPoint.y = cS.startPoint.y;
        }
        // A relative v adds the start point's y: start (5,10) and a parsed y of 20 give an end of
        // (5,30); h does the same on x.
        if (cS.command.equals("v")) {
            cS.startPoint = sP.endPoint.cpy();
            cS.endPoint.x = cS.startPoint.x;
            cS.endPoint.y = cS.endPoint.y + cS.startPoint.y;
        }
        if (cS.command.equals("h")) {
            cS.startPoint = sP.endPoint.cpy();
            cS.endPoint.y = cS.startPoint.y;
            cS.endPoint.x = cS.endPoint.x + cS.startPoint.x;
        }

        // The start is the previous end object itself, not a copy, replacing the copies made
        // above.
        cS.startPoint = sP.endPoint;

        // 只有当相邻的终止控制点是s和S连接的时候才需要进行这一步操作
        if (cS.command.equals("S")) {
            // controlPoint1 is the previous controlPoint2 reflected through the previous end: end
            // (10,10) and controlPoint2 (6,8) give (14,12). The previous segment must be a C or S;
            // otherwise its controlPoint2 is null and sub fails.
            cS.controlPoint1 = sP.endPoint.cpy().scl(2).sub(sP.controlPoint2);
        }
    }

    /**
     * Parses the paths with SvgBezierParser and moves all four points of every curve by the
     * content offset plus entryIndex on x and quotationMark on y; loadTrace passes the
     * world-to-display centring offsets.
     */
    private List<List<BezierCurve>> offsetCurves(String paths, float entryIndex, float quotationMark) {
        List<List<BezierCurve>> curves = new SvgBezierParser().parseSvg(paths);
        for (List<BezierCurve> curve_ : curves) {
            for (BezierCurve bezierCurve : curve_) {
                bezierCurve.startPoint.x += getContentOffsetX() + entryIndex;
                bezierCurve.startPoint.y += getContentOffsetY() + quotationMark;
                bezierCurve.endPoint.x += getContentOffsetX() + entryIndex;
                bezierCurve.endPoint.y += getContentOffsetY() + quotationMark;
                bezierCurve.controlPoint2.x += getContentOffsetX() + entryIndex;
                bezierCurve.controlPoint2.y += getContentOffsetY() + quotationMark;
                bezierCurve.controlPoint1.x += getContentOffsetX() + entryIndex;
                bezierCurve.controlPoint1.y += getContentOffsetY() + quotationMark;
            }
        }
        return curves;
    }

    private void drawStrokeDots(Batch batch) {
        batch.end();

        // 激活此项使混合使用透明度（用于矩形或边框绘制），注释此项背景为黑色
        Gdx.gl.glEnable(3042);// GL_BLEND
        Gdx.gl.glBlendFunc(770, 771);// GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA

        // 边框线空心点
        Color outerCircle = Color.valueOf("654224");
        ShapeRenderer sr = getShapeRenderer(batch, ShapeRenderer.ShapeType.Filled);

        sr.setColor(outerCircle);

        for (int i = 0; i < strokes.size(); i++) {
            for (int ii = 0; ii < strokes.get(i).size(); ii++) {
                sr.circle(strokes.get(i).get(ii).x, strokes.get(i).get(ii).y, 19.4f);
            }
        }

        sr.end();

        Color innerCircle = Color.valueOf("ffffff");

        ShapeRenderer sri = getShapeRenderer(batch, ShapeRenderer.ShapeType.Filled);

        sri.setColor(innerCircle);

        for (int i = 0; i < witchEntity.getStrokeIndex(); i++) {
            for (int ii = 0; ii < strokes.get(i).size(); ii++) {
                sri.circle(strokes.get(i).get(ii).x, strokes.get(i).get(ii).y, 19.4f);
            }
        }

        sri.end();


        Color mouseColor = Color.valueOf("ffffff");

        ShapeRenderer sr2 = getShapeRenderer(batch, ShapeRenderer.ShapeType.Filled);

        sr2.setColor(mouseColor);

        for (int i = 0; i < drawCount; i++) {
            sr2.circle(strokePoints.get(i).x, strokePoints.get(i).y, 19.4f);
        }

        sr2.end();

        // 激活此项使混合失效（用于矩形或边框绘制），注释此项背景为黑色
        Gdx.gl.glDisable(3042);

        batch.begin();
    }

    /**
     * Draws `choices` distinct values from 0 to length - 1; the parameter is a count and hides the
     * field of the same name. Each pick removes the value by shifting the rest left and filling
     * the freed end with -1: with length 4 and 2 picks, index 2 gives 2 and leaves [0,1,3,-1],
     * then index 2 of the remaining three gives 3. Asking for more values than length makes
     * Random.nextInt get a bound that is not positive, which throws IllegalArgumentException.
     */
    private int[] randomIndices(int length, int choices) {

        int[] allValues = new int[length];
        int[] result = new int[choices];

        for (int i = 0; i < length; i++) {
            allValues[i] = i;
        }

        for (int i = 0; i < choices; i++) {

            // 选择，并取出
            int index = new Random().nextInt(length - i);
            result[i] = allValues[index];

            for (int j = index; j < length - 1; j++) {
                allValues[j] = allValues[j + 1];
            }
            allValues[length - 1] = -1;

        }
        return result;
    }

    /**
     * Two, three or four points give a linear, quadratic or cubic curve.
     */
    private Vector2[] sampleBezier(List<Vector2> arrayPoints) {
        Vector2[] sampledCurve = new Vector2[SAMPLE_COUNT];
        Vector2 point_sample = new Vector2();

        // Bezier class
        Bezier<Vector2> bezier = new Bezier<Vector2>();
        if (arrayPoints.size() == 2) {
            bezier = new Bezier<Vector2>(arrayPoints.get(0), arrayPoints.get(1));
        } else if (arrayPoints.size() == 3) {
            bezier = new Bezier<Vector2>(arrayPoints.get(0), arrayPoints.get(1), arrayPoints.get(2));
        } else if (arrayPoints.size() == 4) {
            bezier = new Bezier<Vector2>(arrayPoints.get(0), arrayPoints.get(1), arrayPoints.get(2), arrayPoints.get(3));
        } else {
            Gdx.app.log("PopupWriteWorld", "error!   ");
        }

        // t runs from 0 to 199/200, so the end point itself is never sampled: a line from (0,0) to
        // (200,0) gives x = 0, 1 … 199. Each sample is copied because valueAt reuses point_sample.
        for (int ii = 0; ii < SAMPLE_COUNT; ii++) {
            bezier.valueAt(point_sample, ii * 1f / SAMPLE_COUNT);
            sampledCurve[ii] = point_sample.cpy();
        }
        sampledCurves.add(sampledCurve);
        // The samples are also appended to the caller's list, which is why loadTrace clears a list
        // before sampling it again.
        for (int i = 0; i < SAMPLE_COUNT; i++) {
            arrayPoints.add(sampledCurve[i]);
        }
        return sampledCurve;
    }


    /**
     * The sprite batch is ended because ShapeRenderer cannot draw while it is open, and it is
     * begun again afterwards so the rest of draw keeps working. The finished part of the trace is
     * counted from the witch entity's stroke index.
     */
    private void drawCurves(Batch batch) {
        batch.end();

        // 激活此项使混合使用透明度（用于矩形或边框绘制），注释此项背景为黑色
        Gdx.gl.glEnable(3042);// GL_BLEND
        Gdx.gl.glBlendFunc(770, 771);// GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA

        ShapeRenderer render = getShapeRenderer(batch, ShapeRenderer.ShapeType.Filled);

        drawCurveSet(render, traceCurves, lineWidth, fillColor, outlineColor, witchEntity.getStrokeIndex());

        render.end();

        // 激活此项使混合失效（用于矩形或边框绘制），注释此项背景为黑色
        Gdx.gl.glDisable(3042);
        batch.begin();
    }

    /**
     * The scene is drawn first, so the trace, the witch entity and the TV indicator are painted
     * over it, in that order.
     */
    @Override
    public void draw(Batch batch) {
        super.draw(batch);
        if (!finished && ready) {
            // 对笔画进行颜色渲染
            drawCurves(batch);

            // 绘制魔法棒实体 witchEntity
            if (witchEntity.getVisibility() == 0) {
                witchEntity.draw(batch);

            }

            if (GameSetup.launchType == LaunchType.TV) {
                AnimationEntity finger = ((TVSelectManager) getManager(TVSelectionControl.class)).getIndicator();
                if (finger != null) {
                    finger.draw(batch);
                }
            }
        }
    }

    /** 绘制全部笔画，并用另一种颜色绘制已完成的部分 */
    private void drawCurveSet(ShapeRenderer shapeRenderer, List<List<BezierCurve>> curves,
                              float brush_size, Color fillColor, Color outlineColor, int progress) {
        // Every stroke is painted in the fill colour, then finished strokes are painted over in
        // the outline colour. With four strokes and progress 2, strokes 0 and 1 are finished,
        // stroke 2 is partly painted and stroke 3 keeps the fill colour. A progress above the
        // stroke count makes get throw.
        shapeRenderer.setColor(fillColor);
        for (int j = 0; j < curves.size(); j++) {
            List<BezierCurve> traceCurve_ = curves.get(j);
            for (int k = 0; k < traceCurve_.size(); k++) {
                // Whole curves pass 20 and 20 as the last two arguments; drawCurvePartial passes a
                // smaller last value for a curve painted only in part.
                BezierRenderer.drawBezierRange(shapeRenderer, traceCurve_.get(k), brush_size, 20, 20);
            }
        }
        shapeRenderer.setColor(outlineColor);
        for (int k = 0; k < progress; k++) {
            List<BezierCurve> traceCurve_ = curves.get(k);
            for (int l = 0; l < traceCurve_.size(); l++) {
                BezierRenderer.drawBezierRange(shapeRenderer, traceCurve_.get(l), brush_size, 20, 20);
            }
        }
        // Once every stroke is finished, no partial stroke is left to paint.
        if (progress < curves.size()) {
            drawCurvePartial(shapeRenderer, curves.get(progress), brush_size, outlineColor);
        }
    }

    /**
     * drawCount counts 200 steps per curve. A drawCount of 450 gives j = 2 whole curves and k = 50
     * × 20 / 200 = 5 of 20 for the third. A remainder under 10 gives k = 0 and paints no partial
     * curve, and a drawCount past 200 times the curve count makes get throw in the first loop.
     */
    private void drawCurvePartial(ShapeRenderer shapeRenderer, List<BezierCurve> curveStroke,
                                  float brush_size, Color outlineColor) {
        int brushProgress = drawCount;
        int j = brushProgress / SAMPLE_COUNT;
        int k = (brushProgress % SAMPLE_COUNT) * 20 / SAMPLE_COUNT;
        shapeRenderer.setColor(outlineColor);
        for (int l = 0; l < j; l++) {
            BezierRenderer.drawBezierRange(shapeRenderer, curveStroke.get(l), brush_size, 20, 20);
        }
        if ((j < curveStroke.size()) && (k > 0)) {
            BezierRenderer.drawBezierRange(shapeRenderer, curveStroke.get(j), brush_size, 20, k);
        }
    }

    /**
     * With 400 stroke points the offset reaches 400 after 50 frames and wraps; with no points it
     * goes back to 0 every frame.
     */
    @Override
    public void update(float delta) {
        // 推进笔画动画的偏移值，超过点数后归零
        animOffset += 8;
        if (animOffset >= strokePoints.size()) {
            animOffset = 0;
        }
        super.update(delta);
    }

    /**
     * 创建并定位笔迹贝塞尔曲线
     */
    public BezierTraceEntity createTraceEntity(String paths, float entryIndex, float quotationMark) {
        // The curves are shifted before the entity is built, so the entity receives curves already
        // placed on screen.
        List<List<BezierCurve>> curves = offsetCurves(paths, entryIndex, quotationMark);
        BezierTraceEntity newTraceEntity = new BezierTraceEntity(curves);
        newTraceEntity.updateRelativeX();
        return newTraceEntity;
    }
}
