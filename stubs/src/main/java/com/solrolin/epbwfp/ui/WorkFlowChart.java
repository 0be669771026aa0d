/*
 * Stand-in for the host's workflow chart: holds the start, end and leaves of a workflow with their
 * tasks and lines, and draws them as boxes and lines. A node picked in the node tree is added as a
 * new leaf; a right click on a leaf offers the tasks to add to it, and its deletion.
 */
package com.solrolin.epbwfp.ui;

import com.solrolin.epbwfp.elements.AbstractNode;
import com.solrolin.epbwfp.elements.Line;
import com.solrolin.epbwfp.elements.NodeEnd;
import com.solrolin.epbwfp.elements.NodeLeaf;
import com.solrolin.epbwfp.elements.NodeStart;
import com.solrolin.epbwfp.elements.Task;
import com.solrolin.epbwfp.elements.TreeNodeWithImage;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

public class WorkFlowChart extends JPanel implements AddNodeLeafListener {

    public boolean bShowStyle;
    private NodeStart nodeStart = new NodeStart();
    private NodeEnd nodeEnd = new NodeEnd();
    private ArrayList<NodeLeaf> nodeLeafs = new ArrayList<NodeLeaf>();
    private final ArrayList<NodeLeaf> deleteNodeLeafs = new ArrayList<NodeLeaf>();
    private ArrayList<Line> lines = new ArrayList<Line>();
    private ArrayList<Task> tasks = new ArrayList<Task>();
    private int leafCount;

    public WorkFlowChart() {
        setBackground(Color.WHITE);
        addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent event) {
                for (NodeLeaf nodeLeaf : nodeLeafs) {
                    if (event.isPopupTrigger() && event.getX() >= nodeLeaf.get_x() && event.getX() < nodeLeaf.get_x() + nodeLeaf.get_w()
                        && event.getY() >= nodeLeaf.get_y() && event.getY() < nodeLeaf.get_y() + nodeLeaf.get_h()) {
                        leafMenu(nodeLeaf).show(WorkFlowChart.this, event.getX(), event.getY());
                    }
                }
            }
        });
    }

    private JPopupMenu leafMenu(NodeLeaf nodeLeaf) {
        JPopupMenu menu = new JPopupMenu();
        for (Task task : tasks) {
            JMenuItem item = menu.add("Add task " + task.getTaskCode() + " " + task.getTaskName());
            item.addActionListener(event -> {
                nodeLeaf.getTasks().add(new Task(task.getTaskCode(), task.getTaskName(), false));
                repaint();
            });
        }
        menu.add("Delete").addActionListener(event -> {
            nodeLeafs.remove(nodeLeaf);
            lines.removeIf(line -> line.getBeginNode() == nodeLeaf || line.getEndNode() == nodeLeaf);
            if (nodeLeaf.REC_KEY != null) {
                deleteNodeLeafs.add(nodeLeaf);
            }
            repaint();
        });
        return menu;
    }

    /**
     * The picked node becomes a new leaf below the others, four to a row.
     */
    public void addNodeLeaf(TreeNodeWithImage node) {
        NodeLeaf nodeLeaf = new NodeLeaf();
        nodeLeaf.setNodeCode(node.getId());
        nodeLeaf.setNodeName(node.getName());
        nodeLeaf.set_x(100 + leafCount % 4 * 150);
        nodeLeaf.set_y(160 + leafCount / 4 * 90);
        leafCount++;
        nodeLeafs.add(nodeLeaf);
        repaint();
    }

    @Override
    protected void paintComponent(Graphics graphics) {
        super.paintComponent(graphics);
        graphics.setColor(Color.GRAY);
        for (Line line : lines) {
            AbstractNode begin = line.getBeginNode();
            AbstractNode end = line.getEndNode();
            int x1 = begin.get_x() + begin.get_w() / 2;
            int y1 = begin.get_y() + begin.get_h() / 2;
            int x2 = end.get_x() + end.get_w() / 2;
            int y2 = end.get_y() + end.get_h() / 2;
            graphics.drawLine(x1, y1, x2, y2);
            graphics.drawString(line.getType(), (x1 + x2) / 2, (y1 + y2) / 2);
        }
        graphics.setColor(Color.BLACK);
        for (AbstractNode node : new AbstractNode[] {nodeStart, nodeEnd}) {
            graphics.drawOval(node.get_x(), node.get_y(), node.get_w(), node.get_h());
            graphics.drawString(node.getLabel(), node.get_x() + 4, node.get_y() + node.get_h() / 2 + 4);
        }
        for (NodeLeaf nodeLeaf : nodeLeafs) {
            if (bShowStyle) {
                graphics.drawRect(nodeLeaf.get_x(), nodeLeaf.get_y(), nodeLeaf.get_w(), nodeLeaf.get_h());
            } else {
                graphics.drawRoundRect(nodeLeaf.get_x(), nodeLeaf.get_y(), nodeLeaf.get_w(), nodeLeaf.get_h(), 12, 12);
            }
            graphics.drawString(nodeLeaf.getNodeName(), nodeLeaf.get_x() + 4, nodeLeaf.get_y() + 16);
            int y = nodeLeaf.get_y() + nodeLeaf.get_h() + 14;
            for (Task task : nodeLeaf.getTasks()) {
                graphics.drawString("- " + task.getTaskName(), nodeLeaf.get_x() + 4, y);
                y += 14;
            }
        }
    }

    public NodeStart getNodeStart() {
        return nodeStart;
    }

    public void setNodeStart(NodeStart nodeStart) {
        this.nodeStart = nodeStart;
    }

    public NodeEnd getNodeEnd() {
        return nodeEnd;
    }

    public void setNodeEnd(NodeEnd nodeEnd) {
        this.nodeEnd = nodeEnd;
    }

    public ArrayList<NodeLeaf> getNodeLeafs() {
        return nodeLeafs;
    }

    public void setNodeLeafs(ArrayList<NodeLeaf> nodeLeafs) {
        this.nodeLeafs = nodeLeafs;
        deleteNodeLeafs.clear();
    }

    public ArrayList<NodeLeaf> getDeleteNodeLeafs() {
        return deleteNodeLeafs;
    }

    public ArrayList<Line> getLines() {
        return lines;
    }

    public void setLines(ArrayList<Line> lines) {
        this.lines = lines;
    }

    public void setTasks(ArrayList<Task> tasks) {
        this.tasks = tasks;
    }

    public void setLeafCount(int leafCount) {
        this.leafCount = leafCount;
    }

    /**
     * The number of lines, and which kind of line the palette draws next: the stand-in draws no new
     * lines, so it keeps none of them.
     */
    public void setLineCount(int lineCount) {
    }

    public void setBYesLine(boolean bYesLine) {
    }

    public void setBNoLine(boolean bNoLine) {
    }

    public void setBOtherLine(boolean bOtherLine) {
    }
}
