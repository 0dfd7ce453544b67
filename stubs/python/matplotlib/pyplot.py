# Stand-in for matplotlib.pyplot on Jython: plot keeps each series with its colour ('r.' red dots,
# 'b.' blue dots), title and the labels are kept, and show draws them with JFreeChart in a window
# and returns when the window is closed.
from java.awt import Color
from java.awt.event import WindowAdapter
from java.awt.geom import Ellipse2D
from java.util.concurrent import CountDownLatch
from javax.swing import WindowConstants
from org.jfree.chart import ChartFactory, ChartFrame
from org.jfree.data.xy import XYSeries, XYSeriesCollection

_COLOURS = {'r': Color.RED, 'b': Color.BLUE, 'g': Color.GREEN, 'k': Color.BLACK}
_series = []
_texts = {'title': '', 'xlabel': '', 'ylabel': ''}

def plot(x, y, fmt='b.'):
    _series.append((list(x), list(y), _COLOURS.get(fmt[0], Color.BLUE)))

def title(text):
    _texts['title'] = text

def xlabel(text):
    _texts['xlabel'] = text

def ylabel(text):
    _texts['ylabel'] = text

class _Closed(WindowAdapter):
    def __init__(self, latch):
        self.latch = latch
    def windowClosed(self, event):
        self.latch.countDown()

def show():
    dataset = XYSeriesCollection()
    for n, (x, y, colour) in enumerate(_series):
        series = XYSeries(str(n), False)
        for a, b in zip(x, y):
            series.add(a, b)
        dataset.addSeries(series)
    chart = ChartFactory.createScatterPlot(_texts['title'], _texts['xlabel'], _texts['ylabel'], dataset)
    chart.removeLegend()
    for n, (x, y, colour) in enumerate(_series):
        chart.getXYPlot().getRenderer().setSeriesPaint(n, colour)
        chart.getXYPlot().getRenderer().setSeriesShape(n, Ellipse2D.Double(-3, -3, 6, 6))
    frame = ChartFrame(_texts['title'], chart)
    frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE)
    latch = CountDownLatch(1)
    frame.addWindowListener(_Closed(latch))
    frame.pack()
    frame.setVisible(True)
    latch.await()
    del _series[:]
