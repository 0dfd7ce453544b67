# Stand-in for matplotlib on Jython: only pyplot, drawn with JFreeChart.
