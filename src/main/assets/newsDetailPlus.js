// Reports the body's height to the app once the page and its pictures have loaded.
(function () {
    function report() {
        var scroller = document.getElementById('scroller');
        if (scroller && window.jsCallback) jsCallback.resize(scroller.offsetHeight);
    }
    window.addEventListener('load', report);
    var imgs = document.getElementsByTagName('img');
    for (var i = 0; i < imgs.length; i++) imgs[i].addEventListener('load', report);
})();
