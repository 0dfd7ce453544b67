package com.calmerel.FinkBrowser.Januser;

import com.Fennodex.Utils.FennodexException;

/** Classifier. */
public interface Classifier {
  
  /** Classify graph subset.
    * @param recipies The {@link FinkGremlinRecipies} acting as classifier.
    * @param vertexSelection The vertex <em>Gremlin</em> selection.
    * @param edgeSelection The edges <em>Gremlin</em> selection.
    * @param classifyUpstream Whether also propagate classes upstream.
    * @param class_lambda The arbitrary method applied to the <em>Vertex</em>
    *                     ids to determine the classes.
    * @throws FennodexException If anything goes wrong.*/
  public void classify(FinkGremlinRecipies recipies,
                       String              vertexSelection,
                       String              edgeSelection,
                       boolean             classifyUpstream,
                       String              class_lambda)
         throws FennodexException;
          
  }
